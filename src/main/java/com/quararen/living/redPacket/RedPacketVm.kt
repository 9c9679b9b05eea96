/*
 * Fetches red-packet data for the current audio room through RoomReposity and publishes each
 * result to one of three lazily created LiveData fields. Every request reads the room id from
 * AudioRoomManager.roomSession with a non-null assertion, so a room session must exist before any
 * of these calls. Sending differs: it reports to a callback supplied by the caller instead of
 * LiveData, and may refuse before any request is made. Grabbing and the rank list both use a
 * collection_id supplied by the caller.
 */
package com.quararen.living.redPacket

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.im.RedPacketBean
import com.quararen.base.been.room.GotRedPacketBean
import com.quararen.base.been.room.RedPacketRankBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity

class RedPacketVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {
    /**
     * Lazy, so the LiveData is created only on its first access from an observer or a fetch.
     */
    val redPacketBaseLiveData: MutableLiveData<RedPacketBaseBean> by lazy {
        MutableLiveData<RedPacketBaseBean>()
    }
    val grabRedPacketLiveData: MutableLiveData<GotRedPacketBean> by lazy {
        MutableLiveData<GotRedPacketBean>()
    }
    val redPacketRankLiveData: MutableLiveData<RedPacketRankBean> by lazy {
        MutableLiveData<RedPacketRankBean>()
    }

    /**
     * No error block is passed here, unlike in sendRedPacket, so only a successful fetch updates
     * the value.
     */
    fun getRedPacketBaseData() {
        launchCommon({
            redPacketBaseLiveData.value =
                getRepo(RoomReposity::class.java).fetchRedPacketBaseData(AudioRoomManager.roomSession!!.roomId)
        })
    }

    /**
     * Every amount and flag is a string and goes to the repository unchanged.
     */
    fun sendRedPacket(
        diamonds: String, split_count: String, split_type: String, say_text: String
        , need_follow: String, realm_notice: String, secret_status: String,
        secret_order: String, lifeCircleCallBack: LifeCircleCallBack<RedPacketBean>
    ) {
        // The refusal only happens when user info is loaded, certification is 1 and
        // identify_status is not 2. A null userInfo or any other certification value goes straight
        // to sending.
        UserInfoManager.userInfo?.let {
            if (it.certification == 1) {
                //认证
                if (UserInfoManager.userInfo?.identify_status != 2) {
                    // The refusal reaches the caller's error callback, which shows its message and
                    // releases the requester. Returning here stops the send request from ever
                    // being made.
                    lifeCircleCallBack.onError(IllegalStateException("请完成填写防沉迷信息"))
                    return
                }
            }
        }

        launchCommon({
            showLoading(true)
            val bean =
                getRepo(RoomReposity::class.java).sendRedPacket(
                    AudioRoomManager.roomSession!!.roomId, diamonds, split_count,
                    split_type,
                    say_text, need_follow, realm_notice, secret_status, secret_order
                )
            lifeCircleCallBack.onSuccess(bean)
        }, {
            // Errors given to this block reach the same callback as the refusal above.
            lifeCircleCallBack.onError(it)
        })
    }

    fun grabRedPacket(collection_id: String, secret_order: String) {
        launchCommon({
            grabRedPacketLiveData.value =
                getRepo(RoomReposity::class.java).grabRedPacket(
                    AudioRoomManager.roomSession!!.roomId,
                    collection_id, secret_order
                )
        })
    }

    /**
     * Unlike the other requests, this one passes no room id, only the collection_id.
     */
    fun getGrabList(collection_id: String) {
        launchCommon({
            redPacketRankLiveData.value =
                getRepo(RoomReposity::class.java).fetchRedPacketRank(collection_id)
        })
    }

}
