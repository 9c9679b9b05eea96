/*
 * Loads data for a room egg-smashing feature from RoomReposity and hands it to the UI. Most
 * methods store their result in a lazily created LiveData field that the UI observes. smashEgg and
 * buyHammer return their result through a LifeCircleCallBack instead. Each request runs inside
 * launchCommon, and an Int type argument picks one of two repository calls. Calls that read
 * AudioRoomManager.roomSession need an active room session.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.ExchangeBean
import com.quararen.base.been.ExchangeGiftBean
import com.quararen.base.been.room.EggIndexBean
import com.quararen.base.been.room.EggRankBean
import com.quararen.base.been.room.EggRecordBean
import com.quararen.base.been.room.GiftInfo
import com.quararen.base.been.room.JackpotBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity

class SmashEggVm(application: Application, owner: Bundle?) : BaseViewModel(application, owner) {
    /**
     * Each LiveData is created the first time it is accessed and holds only the latest value, so a
     * new fetch replaces the previous result for observers.
     */
    val eggIndexLiveData by lazy { MutableLiveData<EggIndexBean>() }
    val eggRecordLiveData by lazy { MutableLiveData<EggRecordBean>() }
    val eggRuleLiveData by lazy { MutableLiveData<String>() }
    val eggRankLiveData by lazy { MutableLiveData<List<EggRankBean>>() }
    val eggJackpotLiveData by lazy{ MutableLiveData<List<JackpotBean>>() }
    val eggExchangeLiveData by lazy{ MutableLiveData<ExchangeBean>()}
    val fragmentExChangeLiveData by lazy { MutableLiveData<ExchangeGiftBean>() }


    /**
     * Egg type 1 selects fetchGiftList and any other value selects fetchGiftListByType. smashType
     * and show are sent as decimal strings, so 2 becomes "2".
     */
    fun smashEgg(
        eggType: Int,
        smashType: Int,
        show: Int,
        lifeCircleCallBack: LifeCircleCallBack<List<GiftInfo>>
    ) {
        launchCommon({
            val list = getRepo(RoomReposity::class.java).run {
                if (eggType == 1) {
                    // roomSession is force-unwrapped, so calling this with no room session throws
                    // NullPointerException inside the launched block before any request is made.
                    fetchGiftList(AudioRoomManager.roomSession!!.roomId, smashType.toString(), show.toString())
                } else {
                    fetchGiftListByType(AudioRoomManager.roomSession!!.roomId, smashType.toString(), show.toString())
                }
            }
            // The callback receives the repository's list as returned, and failures go to onError
            // through the second lambda.
            lifeCircleCallBack.onSuccess(list)
        }, {
            lifeCircleCallBack.onError(it)
        })
    }

    /**
     * Type 1 reads the room-scoped record and any other value reads the general record. The page
     * number is sent as a string, so page 3 becomes "3".
     */
    fun fetchEggRecord(type: Int, page: Int) {
        launchCommon({
            eggRecordLiveData.value = getRepo(RoomReposity::class.java).run {
                if (type == 1) {
                    fetchEggRecordByRoom(page.toString())
                } else {
                    fetchEggRecord(page.toString())
                }
            }
        })
    }

    fun fetchEggIndex(type: Int) {
        launchCommon({
            eggIndexLiveData.value = getRepo(RoomReposity::class.java).run {
                // Unlike the other branches in this class, type 0 picks the call without a room
                // id. Every other value reads roomSession and needs an active room.
                if (type == 0)
                    fetchEggIndex() else
                    fetchEggIndexByRoom(AudioRoomManager.roomSession!!.roomId)
            }
        })
    }

    fun fetchEggRule(type: Int) {
        launchCommon({
            eggRuleLiveData.value = getRepo(RoomReposity::class.java).run {
                if (type == 1) {
                    fetchRoomId()
                } else {
                    fetchRoomToken()
                }
            }
        })
    }

    /**
     * rankType is passed through as a decimal string to whichever rank call type selects.
     */
    fun fetchEggRank(type: Int, rankType: Int) {
        launchCommon({
            eggRankLiveData.value = getRepo(RoomReposity::class.java).run {
                if (type == 1) {
                    fetchEggRankList(rankType.toString())
                } else {
                    fetchEggRank(rankType.toString())
                }
            }
        })
    }


    /**
     * Both branches fill the same LiveData with a List<JackpotBean>, so observers cannot tell
     * which call produced it.
     */
    fun fetchEggJackpot(type: Int) {
        launchCommon({
            eggJackpotLiveData.value = getRepo(RoomReposity::class.java).run {
                if (type == 1) {
                    fetchJackpots()
                } else {
                    fetchJackpotList()
                }
            }
        })
    }

    fun buyHammer(type: Int, id: Int, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        //需要认证且未通过时提示填写防沉迷信息
        if (UserInfoManager.instance.userInfo?.certification == 1
            && UserInfoManager.instance.userInfo?.identify_status != 2
        ) {
            // A null userInfo makes both comparisons false, so the purchase goes ahead. The early
            // return happens only when certification is 1 and identify_status is anything but 2.
            toast("请完成填写防沉迷信息")
            return
        }

        launchCommon({
            val list = getRepo(RoomReposity::class.java).run {
                if (type == 1) {
                    fetchRoomNotify(id.toString())
                } else {
                    fetchRoomCount(id.toString())
                }
            }
            // The BaseBean from the chosen call goes straight to onSuccess, and no error lambda is
            // given to launchCommon here.
            lifeCircleCallBack.onSuccess(list)
        })
    }

    fun fetchExchangeList() {
        launchCommon({
            // There is no type branch, so this always makes the same call.
            eggExchangeLiveData.value =
                getRepo(RoomReposity::class.java).fetchExchangeList()
        })
    }

    fun fragmentExChange(id: String) {
        launchCommon({
            // The id string is forwarded as is, and the returned ExchangeGiftBean replaces the
            // previous value for observers.
            fragmentExChangeLiveData.value = getRepo(RoomReposity::class.java)
                .fetchExchangeGift(id)
        })
    }
}
