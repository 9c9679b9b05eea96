/*
 * Submits identity verification for the current user in two ways and, on success, marks the cached
 * user info as identified. submitAuthentication sends the form fields and image strings through
 * UserReposity inside launchCommon. recognizeIdCard instead posts the two image files and the form
 * fields as a multipart upload to the card recognition endpoint. Both report a BaseBean through
 * the supplied LifeCircleCallBack, then set identify_status to 1 on UserInfoManager's cached user
 * info, if there is one. In recognizeIdCard, parse failures, transport errors and non-200 codes
 * are shown as toasts rather than passed to the callback.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle

import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.user.UserReposity
import com.quararen.json.JsonUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.ut.MainThreadHelper
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.asToast

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

import org.json.JSONObject

class IdentityAuthenticationVm constructor(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    /**
     * Used for both file parts in recognizeIdCard; toMediaTypeOrNull yields null rather than
     * throwing if the string cannot be parsed.
     */
    val imageMediaType: MediaType? = "image/jpeg; charset=utf-8".toMediaTypeOrNull()
    fun submitAuthentication(
        name: String,
        idCard: String,
        cellphone: String,
        code: String,
        cid: String,
        idCardFront: String,
        idCardReverse: String,
        lifeCircleCallBack: LifeCircleCallBack<BaseBean>
    ) {
        // The callback runs before the cached user info is changed, so a listener reading
        // UserInfoManager inside onSuccess still sees the previous identify_status.
        launchCommon(block = {
            val repo: UserReposity = getRepo(UserReposity::class.java)
            val feedbackData =
                repo.authenticateUser(name, idCard, cellphone, code, cid, idCardFront, idCardReverse)
            lifeCircleCallBack.onSuccess(feedbackData.data)
            val userInfo = UserInfoManager.instance.userInfo
            userInfo?.let {
                it.identify_status = 1
                UserInfoManager.instance.updateUserInfo(it)
            }
        },
            error = { })
    }

    fun recognizeIdCard(
        name: String,
        cardId: String,
        cellphone: String,
        code: String,
        cid: String,
        idimg1: String,
        idimg2: String,
        lifeCircleCallBack: LifeCircleCallBack<BaseBean>
    ) {
        "封面上传中".asToast(getApplication())
        // Uploads both ID card images together with the form fields for recognition
        val httpRequest = UploadRequest(UploadHttpConfig::class.java)
            .url(EnvironmentConfig.HOST_URL + "/Openauth/yy_cardRecognition")
        // In this method idimg1 and idimg2 are local file paths, and each file is sent under a
        // multipart part of the same name.
        val file1 = File(idimg1)
        val cardRequestInput = UploadRequest.FileInput(file1, "idimg1", imageMediaType)
        val file2 = File(idimg2)
        val auditRequestInput = UploadRequest.FileInput(file2, "idimg2", imageMediaType)
        httpRequest.addFile(cardRequestInput).addFile(auditRequestInput)
            .addParam("name", name)
            .addParam("cardId", cardId)
            .addParam("cellphone", cellphone)
            .addParam("code", code)
            .addParam("cid", cid)
            .upload(object : UploadListener() {
                override fun onResponse(response: Response?) {
                    // The body is read once as a string and trimmed before parsing.
                    val resultStr = response?.body?.string()?.trim()
                    // If the body does not parse as a JSON object, the error message is toasted on
                    // the main thread and the return leaves onResponse, so neither branch below
                    // runs.
                    val retJson = try {
                        JSONObject(resultStr)
                    } catch (e: Exception) {
                        MainThreadHelper.runOnMainThread {
                            e.message?.let { it.asToast(getApplication()) }
                        }
                        return
                    }
                    // optInt gives 0 when "code" is absent, which sends the response into the
                    // error branch below.
                    val code = retJson.optInt("code")
                    // The callback, the user info update and the toasts all run on the main thread
                    // through MainThreadHelper.
                    MainThreadHelper.runOnMainThread {
                        if (code == 200) {
                            val data: BaseBean =
                                JsonUtil.fromJson(retJson.getJSONObject("data").toString(), BaseBean::class.java)
                            lifeCircleCallBack.onSuccess(data)
                            val userInfo = UserInfoManager.instance.userInfo
                            userInfo?.let {
                                it.identify_status = 1
                                UserInfoManager.instance.updateUserInfo(it)
                            }

                        } else {
                            val message = retJson.optString("message")
                            message.asToast(getApplication())
                        }
                    }

                }

                // Transport errors only show the throwable's message as a toast;
                // lifeCircleCallBack is not called.
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    throwable?.message?.let { it.asToast(getApplication()) }
                }
            })
    }


}
