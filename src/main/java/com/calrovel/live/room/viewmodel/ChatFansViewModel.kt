/*
 * Exposes a live room's fan-group operations to the UI. Each public method makes one fan-chat
 * repository call, passes the current user's id from UserInfoManager first, and publishes the
 * reply into its own LiveData field. Views observe these fields and the inherited
 * showToastLiveData. No method returns a value or keeps any state beyond what it last posted. Most
 * failures become toast text, while the name lookup drops its errors and the join check reports
 * them through a separate failure channel. The calls do not depend on each other, so any order
 * works, and a repeated call overwrites the last value.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.FansChatListModel
import com.galmeto.base.bean.ChatFansModel
import com.galmeto.base.bean.FansChatGroupModel
import com.galmeto.base.bean.FansChatNameModel
import com.galmeto.base.bean.FansCheckModel
import com.galmeto.base.bean.FansGroupRewardModel
import com.galmeto.base.bean.FansModel
import com.galmeto.base.bean.JoinChatModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FansChatReposity

import io.reactivex.functions.Consumer

class ChatFansViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    /**
     * Every LiveData here is created lazily on first access, so an observer and the later setValue
     * from a request share the same instance. Each one holds only the most recent response.
     */
    val fansGroupLiveData: MutableLiveData<CommonParseModel<FansChatGroupModel>> by lazy {
        MutableLiveData<CommonParseModel<FansChatGroupModel>>()
    }
    val fansLiveData: MutableLiveData<CommonListResult<FansModel>> by lazy {
        MutableLiveData<CommonListResult<FansModel>>()
    }
    val chatFansLiveData: MutableLiveData<CommonListResult<ChatFansModel>> by lazy {
        MutableLiveData<CommonListResult<ChatFansModel>>()
    }
    val joinChatLiveData: MutableLiveData<CommonParseModel<JoinChatModel>> by lazy {
        MutableLiveData<CommonParseModel<JoinChatModel>>()
    }
    val joinFailLiveData: MutableLiveData<JoinChatFail> by lazy {
        MutableLiveData<JoinChatFail>()
    }
    val noWardsLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    val fansChatLiveData: MutableLiveData<CommonParseModel<FansChatListModel>> by lazy {
        MutableLiveData<CommonParseModel<FansChatListModel>>()
    }
    val updateChatNameLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    val fansChatNameLiveData: MutableLiveData<CommonParseModel<FansChatNameModel>> by lazy {
        MutableLiveData<CommonParseModel<FansChatNameModel>>()
    }
    val fansRewardLiveData: MutableLiveData<CommonParseModel<FansGroupRewardModel>> by lazy {
        MutableLiveData<CommonParseModel<FansGroupRewardModel>>()
    }
    val fansCheckLiveData: MutableLiveData<CommonParseModel<FansCheckModel>> by lazy {
        MutableLiveData<CommonParseModel<FansCheckModel>>()
    }

    @SuppressLint("CheckResult")
    fun fansGroupManagement(auid: String) {
        // setValue must run on the main thread, so this relies on the repository's stream
        // delivering its result there.
        getRepo(FansChatReposity::class.java)
                .fansGroupManagement(UserInfoManager.getUserId(), auid)
                .subscribe(Consumer {
                    chatFansLiveData.setValue(it)
                }, Consumer {
                    // The error's message may be null, and then observers of the toast channel
                    // receive null.
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * delluid, auid and command are forwarded unchanged. The reply body is typed as Any, so
     * noWardsLiveData carries no specific model.
     */
    @SuppressLint("CheckResult")
    fun fansGroupNoSpeaking(delluid: String, auid: String, command: String) {
        getRepo(FansChatReposity::class.java)
                .fansGroupNoSpeaking(UserInfoManager.getUserId(), delluid, auid, command)
                .subscribe(Consumer {
                    noWardsLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun fansList(auid: String) {
        getRepo(FansChatReposity::class.java)
                .fansList(UserInfoManager.getUserId(), auid, 1, 2000)
                .subscribe(Consumer {
                    fansLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * On failure no toast is shown and fansChatNameLiveData keeps whatever it last held, so
     * observers see no change at all.
     */
    @SuppressLint("CheckResult")
    fun fansNameManagement() {
        getRepo(FansChatReposity::class.java)
                .fansNameManagement(UserInfoManager.getUserId())
                .subscribe(Consumer {
                    fansChatNameLiveData.setValue(it)
                }, Consumer<Throwable> {
                    // failures are ignored here
                })
    }

    @SuppressLint("CheckResult")
    fun fansSignIn(auid: Int) {
        getRepo(FansChatReposity::class.java)
                .fansSignIn(UserInfoManager.getUserId(),auid)
                .subscribe(Consumer {
                    fansCheckLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun homeFansGroupPage() {
        getRepo(FansChatReposity::class.java)
                .homeFansGroupPage(UserInfoManager.getUserId())
                .subscribe(Consumer {
                    fansChatLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * A success goes to joinChatLiveData. On failure, only a RenovaceException is forwarded; any
     * other error type is discarded without a toast or any other signal.
     */
    @SuppressLint("CheckResult")
    fun isCanInFansGroup(auid: String) {
        getRepo(FansChatReposity::class.java)
                .isCanInFansGroup(UserInfoManager.getUserId(),auid)
                .subscribe(Consumer {
                    joinChatLiveData.setValue(it)
                }, Consumer {
                    if (it is RenovaceException) {
                        // For example, a RenovaceException with code 3 and message "x" reaches
                        // observers as JoinChatFail(3, "x"). This lets the view branch on the code
                        // rather than only show text.
                        joinFailLiveData.setValue(JoinChatFail(it.code, it.message))
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun liveFansGroupPage(auid: String) {
        getRepo(FansChatReposity::class.java)
                .liveFansGroupPage(UserInfoManager.getUserId(), auid)
                .subscribe(Consumer {
                    fansGroupLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun receiveReward(lv: Int) {
        getRepo(FansChatReposity::class.java)
                .receiveReward(UserInfoManager.getUserId(), lv)
                .subscribe(Consumer {
                    fansRewardLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun updateFansName(chatName: String) {
        getRepo(FansChatReposity::class.java)
                .updateFansName(UserInfoManager.getUserId(), chatName)
                .subscribe(Consumer {
                    updateChatNameLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * Holds the details of a rejected join. msg is nullable because it is copied from
     * Throwable.message.
     */
    class JoinChatFail(val code: Int, val msg: String?)

}
