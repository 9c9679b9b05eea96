/*
 * Backs a profile-editing screen: it loads extra profile data, uploads an avatar image as a
 * multipart request, and submits edited profile fields through EditInfoReposity. Results reach
 * observers through the LiveData fields. The avatar upload parses the raw response itself and
 * moves its LiveData updates onto the main thread with MainThreadHelper. After a successful avatar
 * upload or profile update, fetchUserInfo reloads the user record into UserInfoManager, so these
 * calls rely on the current user id and token being set.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.helper.ActivityManager
import com.calrovel.live.model.uploadPicModle
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.EditInfoReposity
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import org.json.JSONObject
import java.io.File

class EditInfoViewModel(application: Application) : BaseViewModel(application) {

    val multInfoLiveData by lazy {
        MutableLiveData<CommonParseModel<MultInfoModel>>()
    }
    val updateUserInfoLiveData by lazy {
        MutableLiveData<CommonParseModel<uploadPicModle>>()
    }

    /**
     * Only ever set to false, on a parse failure or a non-OK code; a successful upload is reported
     * through uploadAvatarChecked or uploadAvatarChecking instead, each carrying the returned
     * avatar value.
     */
    val uploadAvatarLiveData by lazy { MutableLiveData<Boolean>() }
    val uploadAvatarChecked by lazy { MutableLiveData<String>() }
    val uploadAvatarChecking by lazy { MutableLiveData<String>() }

    /**
     * toMediaTypeOrNull yields null if the string cannot be parsed; the value is the content type
     * of the avatar file part.
     */
    val mediaTypeJpeg: MediaType? = "image/jpeg; charset=utf-8".toMediaTypeOrNull()

    @SuppressLint("CheckResult")
    private fun fetchUserInfo() {
        getRepo(EditInfoReposity::class.java).getUserInfo(UserInfoManager.getUserId(), UserInfoManager.getToken())
                .subscribe(
                        { userInfo ->
                            UserInfoManager.updateUserInfo(userInfo.data)
                        },
                        { err ->
                            ToastUtil.show(AppCache.getContext(), err.message)
                        })
    }

    @SuppressLint("CheckResult")
    fun loadMultInfo() {
        getRepo(EditInfoReposity::class.java).getMultInfo(UserInfoManager.getUserIdtoString())
                .subscribe(
                        {
                            // Failures are routed to showToastLiveData and logged instead.
                            multInfoLiveData.setValue(it)
                        },
                        {
                            showToastLiveData.setValue(it.message)
                            it.printStackTrace()
                        })

    }

    fun uploadAvatar(avatar: String) {
        "头像上传中".asToast(getApplication())
        val uplaodUri = EnvironmentConfig.HOST_URL+"/q100/updateUserInfo";
        val uRequest = UploadRequest(UploadHttpConfig::class.java)
        // Sends the image file under the form name "avatar" and the current user id as "uid".
        uRequest
            .url(uplaodUri)
            .addFile(
                UploadRequest.FileInput(
                    File(avatar), "avatar", mediaTypeJpeg
                )
            )
            .addParam("uid", UserInfoManager.getUserId().toString()).upload(object : UploadListener() {
                // Only toasts the message; no LiveData is updated, so observers of
                // uploadAvatarLiveData receive nothing on a transport error.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    e?.message?.let { it.asToast(getApplication()) }
                }

                override fun onResponse(response: Response?) {
                    // The body can be read only once, so it is kept in this variable; a null or
                    // non-JSON body ends up in the catch branch below.
                    var string = response?.body?.string()?.trim()
                    LogUtil.d("updateUserInfo${string}")
                    var json = try {
                        JSONObject(string)
                    } catch (e: Exception) {
                        MainThreadHelper.post {
                            e.message?.let { msg -> msg.asToast(getApplication()) }
                            uploadAvatarLiveData.setValue(false)
                        }
                        // Leaves onResponse so the code below never runs without a parsed object.
                        return
                    }
                    val code = json.optInt("code")
                    // LiveData.setValue must run on the main thread, and this callback is not
                    // assumed to be on it.
                    MainThreadHelper.post {
                        if (code==CODE_OK) {
                            var data = json.getJSONObject("data")
                            var avatar = data.optString("avatar")
                            // optString returns "" when the key is absent, and "" differs from
                            // "0", so a missing status takes the under-review branch.
                            var avatarstatus = data.optString("avatarstatus")
                            // avatarstatus 非 "0" 表示头像待审核
                            if(avatarstatus!="0"){
                                "提交成功，运营人员正在加紧审核".asToast(getApplication())
                                uploadAvatarChecking.setValue(avatar)
                            }else{
                                "头像修改成功".asToast(getApplication())
                                uploadAvatarChecked.setValue(avatar)
                            }
                            fetchUserInfo()
                        } else {
                            // This post is nested inside an already posted block, so the message
                            // and false value arrive one main-thread turn later.
                            MainThreadHelper.post {
                                var message = json.optString("message")
                                message.asToast(getApplication())
                                uploadAvatarLiveData.setValue(false)
                            }
                        }
                    }
                }

            })
    }

    @SuppressLint("CheckResult")
    fun updateUserInfo(
        nickname: String,
        age: String,
        sign: String,
        sex: String,
        province: String,
        city: String,
        height: String = "",
        weight: String = "",
        occupation: String = ""
    ) {
        // 性别：“男” -> "1"，“女” -> "2"
        var sexTag = if (sex == "男") "1" else sex
        // Any other value passes through unchanged, e.g. "1" stays "1".
        sexTag = if (sex == "女") "2" else sexTag

        getRepo(EditInfoReposity::class.java).updateUserInfo(
            UserInfoManager.getUserId(),
            nickname,
            age,
            sign,
            sexTag,
            province,
            city, height, weight, occupation
        ).subscribe(
                {
                    "修改成功".asToast(getApplication())
                    // Refreshes the cached user before closing the current screen; on error the
                    // screen stays open.
                    fetchUserInfo()
                    ActivityManager.getInstance().finishCurrentActivity()
                },
                { error ->
                    error.printStackTrace()
                    ToastUtil.show(getApplication(),error.message)
                })
    }

}
