/*
 * Supplies gift data to a gift panel. On construction it loads the grab-info gift lists into
 * GiftManager under keys 12 and 11, unless key 11, page 0 already has entries. The noble, pack and
 * guard loaders fetch through GiftReposity inside launchCommon and hand their results to the
 * caller's LifeCircleCallBack instead of storing them. The six LiveData fields are created lazily,
 * and nothing in this class writes to them.
 */
package com.quararen.gift

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.GiftGrabInfoBean
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.MyPackBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity

class GetGifListVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    init {

        getAllGiftList()

    }


    fun getAllGiftList() {
        // Gift lists of type 11 are already cached, nothing to load
        val gifts = GiftManager.getInstance().getPageGifts(11, 0)
        // Only key 11 is checked, so if that page is empty both lists are fetched and set again.
        if (gifts.size > 0){
            return
        }

        launchCommon({
            var repo = getRepo(GiftReposity::class.java)
            var giftListInfo: CommonParseModel<GiftGrabInfoBean> =
                repo.loadGiftGrabInfo(UserInfoManager.uid)
            // The treasure list is stored under key 12 and the plain list under key 11, so the
            // next call finds key 11 filled and returns early.
            GiftManager.getInstance().setGiftList(12, giftListInfo.data.yyTreasureList)
            GiftManager.getInstance().setGiftList(11, giftListInfo.data.yyList)
        })

    }


    /**
     * Starts at 0, which matches none of the tab constants below, and no method here changes it.
     */
    var selectedType = 0
        private set

    val luckTabType: Int = 1
    val nobleTabType: Int = 2
    val guardTabType: Int = 3
    val commonTabType: Int = 4
    val packTabType: Int = 7
    val chestTabType: Int = 11



    val mCommonGiftList: MutableLiveData<List<GiftItemBean>> by lazy {
        MutableLiveData<List<GiftItemBean>>()
    }

    val mLuckGiftList: MutableLiveData<List<GiftItemBean>> by lazy {

        MutableLiveData<List<GiftItemBean>>()
    }

    val mPackList: MutableLiveData<List<GiftItemBean>> by lazy {

        MutableLiveData<List<GiftItemBean>>()
    }

    val mGuardList: MutableLiveData<List<GiftItemBean>> by lazy {

        MutableLiveData<List<GiftItemBean>>()
    }

    val mNobleList: MutableLiveData<List<GiftItemBean>> by lazy {

        MutableLiveData<List<GiftItemBean>>()
    }

    val mChestList: MutableLiveData<List<GiftItemBean>> by lazy {

        MutableLiveData<List<GiftItemBean>>()
    }


    fun getAllNobleGift(lifeCircleCallBack: LifeCircleCallBack<List<GiftItemBean>>) {
        launchCommon({
            var repo = getRepo(GiftReposity::class.java)
            var result = repo.getNubleGiftList(
                UserInfoManager.loginToken,
                AudioRoomManager.roomSession!!.roomId
            )
            lifeCircleCallBack.onSuccess(result)

        })
    }


    fun getPackGiftList(lifeCircleCallBack: LifeCircleCallBack<MyPackBean>) {
        launchCommon({
            var repo = getRepo(GiftReposity::class.java)
            var packBean = repo.loadMyPack(
                 UserInfoManager.uid
            )
            // Only the data payload is passed on, while the noble and guard loaders pass the
            // repository result as it is.
            lifeCircleCallBack.onSuccess(packBean.data)
        })
    }


    fun getAllGuardGift(lifeCircleCallBack: LifeCircleCallBack<List<GiftItemBean>>) {
        launchCommon({
            var repo = getRepo(GiftReposity::class.java)
            // The guard list comes from getRadioBackpack, using the same token and room id as the
            // noble call.
            var result = repo.getRadioBackpack(
                UserInfoManager.loginToken,
                AudioRoomManager.roomSession!!.roomId
            )
            lifeCircleCallBack.onSuccess(result)

        })
    }


}
