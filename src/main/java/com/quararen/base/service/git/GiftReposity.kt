package com.quararen.base.service.git

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.ChestGiftBean
import com.quararen.base.been.GiftGrabInfoBean
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.GiftLuckBean
import com.quararen.base.been.LuckRankBean
import com.quararen.base.been.LuckRecordBean
import com.quararen.base.been.MyPackBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.been.base.CommonParseModel

/**
 * The wrapper names here differ from the GiftService methods they call. The service method is what
 * decides which request goes out.
 */
class GiftReposity:BaseReposity<GiftService>() {

    /**
     * Here num is an Int, while every other send call takes it as a String. The result comes
     * wrapped in CommonParseModel, unlike the calls that return a bare DiamondsBean.
     */
    suspend fun sendGiftQuantity(uid:String,token:String,roomId:String,giftId:String,num:Int,extra:String):CommonParseModel<DiamondsBean>{
        return apiService.sendVoiceGift(uid, token, roomId, giftId, num, extra)!!
    }

    /**
     * All eight arguments are Strings forwarded by position. Swapping two still compiles and sends
     * them under the wrong fields. The same holds for the other luck calls below.
     */
    suspend fun drawLuckGift(uid:String,token:String, roomId:String,
                             giftId:String, num:String, targetUid:String,
                             sendType:String, extra:String):GiftLuckBean{
        return apiService.sendPartyLuckyGiftLittle(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    suspend fun spinLuckGift(uid:String,token:String, roomId:String,
                             giftId:String, num:String, targetUid:String,
                             sendType:String, extra:String):GiftLuckBean{
        return apiService.sendRadioLuckyGift(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    suspend fun openLuckBox(uid:String,token:String, roomId:String,
                             giftId:String, num:String, targetUid:String,
                             sendType:String, extra:String):GiftLuckBean{
        return apiService.sendRadioLuckyGiftLittle(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    suspend fun payWithDiamonds(uid:String,token:String, roomId:String,
                             giftId:String, num:String, targetUid:String):DiamondsBean{
        return apiService.sendNubleRadioGift(uid, token,roomId, giftId, num, targetUid)!!
    }

    suspend fun exchangeDiamonds(uid:String,token:String, roomId:String,
                            giftId:String, num:String, targetUid:String):DiamondsBean{
        return apiService.sendRadioBackpackGift(uid, token,roomId, giftId, num, targetUid)!!
    }

    suspend fun drawLuckReward(uid:String,token:String, roomId:String,
                                 giftId:String, num:String, targetUid:String,
                                 sendType:String, extra:String):GiftLuckBean{
        return apiService.sendNewLuckyGift(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    suspend fun consumeDiamonds(uid:String,token:String, roomId:String,
                               giftId:String, num:String, targetUid:String):DiamondsBean{
        return apiService.sendRadioGift(uid, token,roomId, giftId, num, targetUid)!!
    }

    suspend fun transferDiamonds(uid:String,token:String, roomId:String,
                                giftId:String, num:String, targetUid:String):DiamondsBean{
        return apiService.sendRadioGuardGift(uid, token,roomId, giftId, num, targetUid)!!
    }

    suspend fun refundDiamonds(uid:String,token:String, roomId:String,
                                giftId:String, num:String, targetUid:String):DiamondsBean{
        return apiService.sendNubleGift(uid, token,roomId, giftId, num, targetUid)!!
    }

    /**
     * Sends no targetUid, unlike the other diamond calls, and returns a CommonParseModel wrapper.
     */
    suspend fun spendDiamonds(uid:String,token:String, roomId:String,
                               giftId:String, num:String):CommonParseModel<DiamondsBean>{
        return apiService.sendVoiceGiftSimple(uid, token,roomId, giftId, num)!!
    }


    suspend fun loadGiftList(uid:String, token: String):List<GiftItemBean>{
        return apiService.getNubleGiftList(uid, token)
    }

    /**
     * Sends only uid, with no token, unlike loadGiftList.
     */
    suspend fun loadMyPack(uid: String):CommonParseModel<MyPackBean>{
        return apiService.getMyBackpack(uid)!!
    }

    suspend fun loadGiftItems(uid:String):List<GiftItemBean>{
        return apiService.getBackpackGiftList(uid)
    }

    suspend fun openGiftChest(uid:String,token:String,roomId: String,giftId:String):CommonParseModel<ChestGiftBean>{
        return apiService.sendTreasureChest(uid, token,roomId, giftId)!!
    }

    suspend fun loadGiftItemsFor(uid:String):List<GiftItemBean>{
        return apiService.getLuckyGiftList(uid)!!
    }

    suspend fun loadLuckRank(uid:String,token: String):List<LuckRankBean>{
        return apiService.getLuckyRank(uid, token)!!
    }

    suspend fun loadLuckRecord(uid:String,token: String):LuckRecordBean{
        return apiService.getLuckyRecord(uid, token)!!
    }

    /**
     * Returns ChestGiftBean directly. openGiftChest gets it wrapped in CommonParseModel and sends
     * no num or targetUid.
     */
    suspend fun sendChestGift(uid:String,token:String, roomId:String,
                              giftId:String, num:String, targetUid:String):ChestGiftBean{
        return apiService.sendRadioTreasureChest(uid, token,roomId, giftId, num, targetUid)!!
    }

    /**
     * Sends no targetUid, and the result is a bare DiamondsBean rather than a CommonParseModel.
     */
    suspend fun payDiamondsByGift(uid:String,token:String, roomId:String,
                               giftId:String, num:String):DiamondsBean{
        return apiService.sendPrivateGift(uid, token,roomId, giftId, num)!!
    }

    suspend fun loadGiftGrabInfo(uid: String):CommonParseModel<GiftGrabInfoBean>{
        return apiService.getGiftGrabList(uid)!!
    }

    suspend fun loadGiftsInCategory(uid:String, token: String):List<GiftItemBean>{

        return apiService.getRadioBackpack(uid, token)
    }

    /**
     * Sends only uid, token and roomId, with no giftId or num.
     */
    suspend fun submitGiftOrder(uid:String, token: String,roomId: String):BaseBean{

        return apiService.convertDiamondsForLucky(uid, token,roomId)!!
    }
}
