/*
 * Keeps the signed-in session in memory as a UserInfoModel, a LoginModel and a cached uid, and
 * stores both models as JSON in the SPConstant.User preferences. At startup, init reads them back.
 * updateLoginModel and updateUserInfo replace the models, save them and pass copies to the
 * quararen base UserInfoManager. The edit and avatar methods change fields in place and save
 * again. Reads try the login model first, then the user info. onLogout clears the preferences and
 * all three fields.
 */
package com.galmeto.base.helper

import android.text.TextUtils

import com.quararen.base.been.UserInfo
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.ext.toJson
import com.tencent.mm.opensdk.utils.Log

object UserInfoManager {

    /**
     * -1 means unknown; getUserId falls back to mUserInfo while this is not positive.
     */
    private var uid = -1
    private var mUserInfo: UserInfoModel? = null
    private var mLoginModel: LoginModel? = null

    /**
     * Both parts must hold: a uid of 0 with a token, or a uid of 5 with an empty token, gives
     * false.
     */
    fun hasLogin() : Boolean {
        return getUserId() > 0 && !TextUtils.isEmpty(getToken())
    }
    /**
     * A null model is skipped by the safe calls. age goes only to the login model and sign only to
     * the user info, and both entries are saved again afterwards.
     */
    fun updateUserInfoToEdit(multInfoModel: MultInfoModel) {
        mLoginModel?.age = multInfoModel.age
        mLoginModel?.nickname = multInfoModel.nickname
        mLoginModel?.avatar = multInfoModel.avatar
        mLoginModel?.sex = multInfoModel.sex
        mLoginModel?.level = multInfoModel.level
        mUserInfo?.nickname = multInfoModel.nickname
        mUserInfo?.avatar = multInfoModel.avatar
        mUserInfo?.sign = multInfoModel.sign
        mUserInfo?.sex = multInfoModel.sex
        mUserInfo?.level = multInfoModel.level
        saveUserInfoToSp()
        saveUserLoginModelToSp()
    }

    fun updateUserInfo(userInfo: UserInfoModel) {
        mUserInfo = userInfo
        // Setting uid here makes getUserId return this user from now on.
        uid = userInfo.uid
        Log.d("=========>", "updateUserInfo")
        saveUserInfoToSp()
        // Mirrors the user into the quararen base manager; a null or empty level is sent as "0".
        com.quararen.base.helper.UserInfoManager.updateUserInfo(UserInfo().apply {
            uid = userInfo.uid
            nickname = userInfo.nickname.toString()
            avatar = userInfo.avatar.toString()
            room_id = userInfo.room_id
            vip_level = userInfo.vip_level ?: ""
            level = if (userInfo.level.isNullOrEmpty()) "0" else userInfo.level.toString()
        })

    }

    /**
     * A login causes two quararen updates: the login model here, then the user info through
     * saveLoginModelToUserInfoModel and updateUserInfo.
     */
    fun updateLoginModel(loginModel: LoginModel) {
        mLoginModel = loginModel
        Log.d("=========>", "updateUserInfo" + loginModel.toString())
        saveUserLoginModelToSp()
        // A non-numeric uid string throws on toInt.
        com.quararen.base.helper.UserInfoManager.updateLoginModel(com.quararen.base.been.LoginModel(loginModel.token, loginModel.uid.toInt(), 0, loginModel.sig, false, 0))
        // the logged-in user's id is cached at once, so the screens after a login see it
        saveLoginModelToUserInfoModel()

    }

    fun updateUserAvatar(avatar: String) {
        mUserInfo?.avatar = avatar
        mLoginModel?.avatar = avatar
        saveUserInfoToSp()
        saveUserLoginModelToSp()
    }

    fun getUserInfo(): UserInfoModel? {
        return mUserInfo
    }

    fun getLoginInfo(): LoginModel? {
        return mLoginModel
    }

    fun getUserId(): Int {
        if (uid > 0) {
            return uid
        }
        return mUserInfo?.uid ?: -1
    }

    /**
     * Returns an empty string when both models are missing.
     */
    fun getUserIdtoString(): String {
        var id = ""
        if (!mLoginModel?.uid.isNullOrEmpty()) {
            id = mLoginModel?.uid.toString()
        } else if (mUserInfo != null) {
            id = mUserInfo?.uid.toString()
        }
        return id
    }



    fun getToken(): String {
        // With no token in either model this returns an empty string.
        return if (!mLoginModel?.token.isNullOrEmpty()) {
            Log.d("=========>", "mLoginModel?.token")
            mLoginModel?.token.toString()
        } else {
            Log.d("=========>", "mUserInfo?.token")
            mUserInfo?.token?.toString() ?: ""
        }
    }

    fun getUserName(): String {
        if (mUserInfo != null) {
            return mUserInfo?.nickname ?: ""
        }
        return ""
    }

    /**
     * Run this before the getters; until it runs, the fields hold no stored session.
     */
    fun init() {
        mUserInfo = JsonUtil.fromJson(SpUtil.get(SPConstant.User.spName).getString(SPConstant.User.KEY_USER_INFO), UserInfoModel::class.java)
        mLoginModel = JsonUtil.fromJson(SpUtil.get(SPConstant.User.spName).getString(SPConstant.User.KEY_USER_LOGIN_MODEL), LoginModel::class.java)
        // The cached uid is only replaced when a login model was stored
        mLoginModel?.let { uid = it.uid?.toInt() ?: -1 }
    }

    /**
     * clear wipes every key in the spName preferences, not just the two user entries.
     */
    fun onLogout() {
        SpUtil.get(SPConstant.User.spName).clear()
        mUserInfo = null
        mLoginModel = null
        uid = -1
    }

    /**
     * With a login model present, uid, level, nickname, avatar and token are copied into
     * mUserInfo, which is created if missing. updateUserInfo then saves it, forwards it and sets
     * uid. With no login model, an empty UserInfoModel may be left in memory and is not saved.
     */
    fun saveLoginModelToUserInfoModel() {
        if (mUserInfo == null) {
            mUserInfo = UserInfoModel()
        }
        if (mLoginModel != null) {
            mUserInfo!!.uid = mLoginModel!!.uid.toInt()
            mUserInfo!!.level = mLoginModel!!.level
            mUserInfo!!.nickname = mLoginModel!!.nickname
            mUserInfo!!.avatar = mLoginModel!!.avatar
            mUserInfo!!.token = mLoginModel!!.token

            updateUserInfo(mUserInfo!!)
        }
    }

    private fun saveUserInfoToSp() {
        if (mUserInfo != null) {
            SpUtil.get(SPConstant.User.spName).putString(SPConstant.User.KEY_USER_INFO, JsonUtil.toJson(mUserInfo))
        }
    }

    private fun saveUserLoginModelToSp() {
        // A null login model sends null to putString under the same key.
        val json = if (mLoginModel != null) mLoginModel?.toJson() else null
        SpUtil.get(SPConstant.User.spName).putString(SPConstant.User.KEY_USER_LOGIN_MODEL, json)
    }
}
