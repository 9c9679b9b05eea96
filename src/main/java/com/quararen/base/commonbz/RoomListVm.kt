/*
 * Loads room lists from RoomListReposity and hands each result to the caller's callback, with each
 * request run inside launchCommon. getRoomListByLabel also rebuilds one of RoomListManager's
 * shared room caches from the returned items. Each PartyRoomItemBean becomes a ChatRoomInfo
 * holding its name, id and online count. The other methods only forward the repository result, and
 * the paged ones send the page number as a string.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle

import com.fenrinor.base_mvvm.mvvm.SmartRefreshCall
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.RoomListManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.PartyRoomItemBean
import com.quararen.base.been.RadioRoomItemBean
import com.quararen.base.been.VoiceHostModel
import com.quararen.base.been.room.PersonRoomItemBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.room.RoomListReposity

class RoomListVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    fun getRoomListByLabel(label: String, lifeCircleCallBack: SmartRefreshCall<PartyRoomItemBean>) {
        launchCommon({
            // The list may be null, and the callback receives it unchanged before the cache is
            // touched.
            var  list = getRepo(RoomListReposity::class.java).getLabelRoomList(label)
            lifeCircleCallBack.onSuccess(list)
            // Cached room list matching the label
            var  chatList = when(label){
                "7"-> RoomListManager.girlRoomList
                "8"-> RoomListManager.boyRoomList
                "9"-> RoomListManager.emotionRoomList
                else-> RoomListManager.hotRoomList
            }
            // Clearing first makes the cache hold only this response, so a null or empty list
            // leaves it empty.
            chatList.clear()
            list?.forEach {
                val  bzRoomInfo = ChatRoomInfo().apply {
                    this.name = it.chat_room_name
                    this.room_id = it.chat_room_id
                    this.online_int = it.chat_online_num
                }
                chatList.add(bzRoomInfo)
            }

        })
    }


    fun getRecommendRoomList(page: Int, lifeCircleCallBack: LifeCircleCallBack<List<VoiceHostModel>>) {
        launchCommon({
            // Only the response's data field reaches the callback, and page 2 is sent as "2".
            var  data = getRepo(RoomListReposity::class.java).getHotVoiceHosts(page.toString())
            lifeCircleCallBack.onSuccess(data.data)
        })
    }

    fun getFollowRoomList(lifeCircleCallBack: SmartRefreshCall<PartyRoomItemBean>) {
        launchCommon({
            // The collected list is always requested with the fixed argument "1", and the result
            // is passed through unchanged.
            lifeCircleCallBack.onSuccess(getRepo(RoomListReposity::class.java).getCollectRoomList("1"))
        })
    }

    fun getRaidoList(lifeCircleCallBack: SmartRefreshCall<RadioRoomItemBean>) {
        launchCommon({
            lifeCircleCallBack.onSuccess(getRepo(RoomListReposity::class.java).getRadioRoomList())
        })
    }

    fun getPersonRoomList(page: Int, lifeCircleCallBack: LifeCircleCallBack<HttpPageDataBean<PersonRoomItemBean>>) {
        launchCommon({
            lifeCircleCallBack.onSuccess(getRepo(RoomListReposity::class.java).getPersonalRoomPage(page.toString()))
        })
    }
}
