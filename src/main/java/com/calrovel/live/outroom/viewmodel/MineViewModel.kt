/*
 * Loads and updates the signed-in user's profile data through two repositories and exposes each
 * result as LiveData for the screen to observe. Each public method starts one request and
 * subscribes to it. On success, it writes the parsed response into its matching LiveData. Most
 * methods read the user id from UserInfoManager at call time, so they assume a user is logged in.
 * Failures mostly go to the inherited showToastLiveData and leave the data LiveData untouched,
 * except getAuthInfo, which writes null instead. The calls are independent and can run in any
 * order, but useLabel and useSeatFrame report into the same LiveData.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.GiftDetailBean
import com.galmeto.base.bean.MineSeatModel
import com.galmeto.base.bean.MineTitleModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.base.widget.LoadingDialog
import io.reactivex.functions.Consumer

/**
 *获取用户信息、实名状态等
 */
class MineViewModel constructor(application: Application) : BaseViewModel(application) {
    /**
     * Each LiveData is created lazily on first access and is written through value, which LiveData
     * allows only on the main thread.
     */
    val userInfoLiveData by lazy { MutableLiveData<CommonParseModel<UserInfoModel>>() }
    val identityAuthLiveData by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val mineTitleLiveData by lazy { MutableLiveData<CommonListResult<MineTitleModel>>() }
    /**
     * Shared by useLabel and useSeatFrame, so an observer cannot tell which call produced the
     * result.
     */
    val useLiveData by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val authInfoLiveData by lazy { MutableLiveData<CommonParseModel<AuthInfoModel>>() }
    val mineSeatLiveData by lazy { MutableLiveData<CommonParseModel<MineSeatModel>>() }
    val mineGiftDetailLiveData by lazy { MutableLiveData<CommonParseModel<GiftDetailBean>>() }


    /**
     * The login info is read twice, and both !! assertions throw before any request is sent if no
     * login is stored, so call this only after sign-in.
     */
    fun loadUserInfo() {
        getRepo(MineReposity::class.java).getUserInfo(
            UserInfoManager.getLoginInfo()!!.uid,
            UserInfoManager.getLoginInfo()!!.token
        )
            .subscribe(Consumer {
                userInfoLiveData.value = it
            }, Consumer<Throwable> {
                // Failures are printed and shown as a toast; userInfoLiveData keeps its old value.
                it.printStackTrace()
                showToastLiveData.value = it.message
            })
    }

    /**
     * The form and id values are forwarded unchanged; on failure only a toast is shown and
     * useLiveData keeps its previous value.
     */
    fun useLabel(form: Int, id: Int) {
        getRepo(MineReposity::class.java)
            .useLabel(UserInfoManager.getUserId(), form, id)
            .subscribe(Consumer {
                useLiveData.value = it
            }, Consumer {
                showToastLiveData.value = it.message


            })
    }

    fun loadUserLabelList() {
        getRepo(MineReposity::class.java).userLabelList(UserInfoManager.getUserId())
            .subscribe(Consumer {
                mineTitleLiveData.value = it
            }, Consumer {
                showToastLiveData.value = it.message
            })
    }

    @SuppressLint("CheckResult")
    fun getAuthInfo() {
        // Uses the string form of the user id from getUserIdtoString, while the other user-scoped
        // calls pass getUserId.
        getRepo(TabMenuReposity::class.java).getAuthInfo(
            UserInfoManager.getUserIdtoString()
        )
            .subscribe(Consumer {
                authInfoLiveData.value = it
            }, Consumer {
                // On failure this writes null instead of showing a toast, so observers of
                // authInfoLiveData must treat null as the error case.
                authInfoLiveData.value = null
                it.printStackTrace()
            })
    }

    /**
     * 用户发起实名认证
     */
    fun submitCardRecognition(name: String, cardId: String, cellphone: String) {
        getRepo(MineReposity::class.java)
            .cardRecognition(UserInfoManager.getUserId(), name, cardId, cellphone)
            .subscribe({
                identityAuthLiveData.value = it
            }, {
                // The loading dialog is cancelled here only on failure; on success this method
                // just publishes to identityAuthLiveData and leaves the dialog alone.
                LoadingDialog.getInstance().cancelLoadingDialog()
                showToastLiveData.value = it.message
            })
    }


    /**
     * 获取座驾列表
     */
    fun loadSeatFrameList() {
        getRepo(MineReposity::class.java)
            .seatFrameList(UserInfoManager.getUserId())
            .subscribe({
                mineSeatLiveData.value = it
            }, {
                showToastLiveData.value = it.message
            })
    }

    /**
     * 使用座驾
     */
    fun useSeatFrame(form: Int, id: Int) {
        // Unlike useLabel, no user id is passed.
        getRepo(MineReposity::class.java)
            .useSeatFrame(form, id)
            .subscribe({
                useLiveData.value = it
            }, {
                showToastLiveData.value = it.message
            })
    }

    /**
     * The form and id values go straight to gift_detail without any user id, and errors only show
     * a toast.
     */
    fun loadGiftDetail(form: Int, id: Int) {
        getRepo(MineReposity::class.java)
            .gift_detail(form, id)
            .subscribe({
                mineGiftDetailLiveData.value = it
            },
                {
                    showToastLiveData.value = it.message
                })
    }

}
