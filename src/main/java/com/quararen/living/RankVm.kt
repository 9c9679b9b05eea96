/*
 * Fetches live-room ranking data from RoomReposity and passes it to callers. Three fetches run in
 * launchCommon and hand their result to a LifeCircleCallBack's onSuccess. The heart PK rank is
 * stored in the heartPkRank LiveData, and its failure message is shown as a toast. goLeftRight
 * holds the ranking's left/right switch state, which updateGoLeftRight edits in place.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.RoomRadioCharmRank1Bean
import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.room.HeartPkRankBean
import com.quararen.base.been.room.RoomRankGoBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.room.RoomReposity

class RankVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * 排行榜左右切换
     */
    val goLeftRight by lazy {
        MutableLiveData<RoomRankGoBean>()
    }

    fun updateGoLeftRight(posi:Int,type:Int){
        // Sets fields on the object already held; if no value was set, nothing changes, and since
        // no new value is assigned, observers are not notified.
        goLeftRight.value?.posi = posi
        goLeftRight.value?.type = type
    }

    /**
     * 直播间排行榜
     */
    fun getRoomRadioRankList(
        roomId: String,
        type: Int,
        lifeCircleCallBack: LifeCircleCallBack<RoomRankBean>
    ) {
        launchCommon {
            // The integer type is sent to the repository as a string.
            val roomRankBean = getRepo(RoomReposity::class.java).fetchRoomRank(roomId, type.toString())
            lifeCircleCallBack.onSuccess(roomRankBean)
        }
    }

    /**
     * 直播间排行榜（分页）
     */
    fun getRoomRankList(
        type: Int,
        roomId: String,
        p: Int,
        pageSize: Int,
        lifeCircleCallBack: LifeCircleCallBack<RoomRankBean>
    ) {
        launchCommon {
            val data = getRepo(RoomReposity::class.java).fetchRoomRankPage(type, roomId, p, pageSize)
            // Only the inner data of the page response reaches the callback, unlike the other
            // callback fetches.
            lifeCircleCallBack.onSuccess(data.data)
        }
    }

    /**
     * 电台魅力榜
     */
    fun getRoomRadioCharmRankList(
        anchorId: String,
        p: Int,
        lifeCircleCallBack: LifeCircleCallBack<RoomRadioCharmRank1Bean>
    ) {
        launchCommon {
            val charmRankBean = getRepo(RoomReposity::class.java).fetchCharmRank(anchorId, p.toString())
            lifeCircleCallBack.onSuccess(charmRankBean)
        }
    }

    val heartPkRank by lazy {
        MutableLiveData<List<HeartPkRankBean>>()
    }

    /**
     * 心动pk排行榜
     */
    fun loadHeartPkRank(roomUid: String, type: String) {
        launchCommon({
            heartPkRank.value = getRepo(RoomReposity::class.java).fetchHeartPkRank(roomUid, type).data
        }) {
            // Only this fetch supplies a failure handler, which shows the error's message.
            toast(it.msg)
        }
    }
}
