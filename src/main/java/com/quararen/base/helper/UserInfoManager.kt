/*
 * Keeps the logged-in LoginModel and UserInfo in memory, writes each as JSON under its key in the
 * user SpUtil file when it is updated, and announces each change through UserStateDistribute.
 * loadUserCache restores both from that file and needs to run before uid, loginToken or userInfo
 * are read after a restart. logout notifies listeners, then clears the file and both fields.
 */
package com.quararen.base.helper

import com.quararen.base.been.LoginModel
import com.quararen.base.been.UserGiftInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.cons.SPConstant
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil

object UserInfoManager : UidProvide, UserTokenProvide {
    // Callers reach the object through this name from Kotlin and Java alike.
    @JvmField val instance: UserInfoManager = this

    // 主登录信息，登录后不可直接变更，避免泄露登录信息
    private var loginModel: LoginModel? = null

    var userInfo: UserInfo? = null
        private set

    val userGiftInfo = UserGiftInfo()

    /**
     * Gives an empty string, not null, when nobody is logged in; uid below works the same way.
     */
    override val loginToken: String
        get() = loginModel?.loginToken ?: ""

    override val uid: String
        get() = loginModel?.uid ?: ""

    fun getLoginModel(): LoginModel? {
        return loginModel
    }

    private fun saveUserInfo() {
        val userInfo = userInfo
        if (userInfo != null) {
            SpUtil.of(SPConstant.User.spFileName)
                .putString(
                    SPConstant.User.userInfoKey,
                    JsonUtil.toJson(userInfo)
                )
        }
    }

    private fun saveLoginModel() {
        val model = JsonUtil.toJson(loginModel)
        SpUtil.of(SPConstant.User.spFileName)
            .putString(SPConstant.User.loginModelKey, model)
    }

    /**
     * The field is set before listeners are notified, so a listener that reads userInfo sees the
     * new value.
     */
    fun updateUserInfo(info: UserInfo) {
        userInfo = info
        saveUserInfo()
        UserStateDistribute.notifyUserInfoChanged()
    }

    fun updateLoginModel(model: LoginModel) {
        LogUtil.log("updateLoginModel", "updateLoginModel")
        loginModel = model
        saveLoginModel()
        UserStateDistribute.notifyLogin(model)
    }


    fun loadUserCache() {
        userInfo =
            JsonUtil.fromJson(
                SpUtil.of(SPConstant.User.spFileName)
                    .getString(SPConstant.User.userInfoKey),
                UserInfo::class.java
            )

        loginModel = JsonUtil.fromJson(
            SpUtil.of(SPConstant.User.spFileName)
                .getString(SPConstant.User.loginModelKey), LoginModel::class.java
        )
    }

    fun logout() {
        // Listeners hear about logout only if a login model exists, and before the fields are
        // cleared.
        loginModel?.let {
            UserStateDistribute.notifyLogout(it)
        }
        SpUtil.of(SPConstant.User.spFileName)
            .clear()
        // 登录相关用户信息
        userInfo = null
        loginModel = null
    }
}
