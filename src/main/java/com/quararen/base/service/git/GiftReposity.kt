/*
 * Suspend wrappers over GiftService, reached through the apiService that BaseReposity supplies.
 * They cover gift sending, lucky draws, chests, backpacks and lucky rankings. Each wrapper passes
 * its own parameters to one service call in the order it declares them and returns that result.
 * Exceptions from the call propagate unchanged. Results come in three shapes: a bare bean such as
 * DiamondsBean or GiftLuckBean, a list, or a CommonParseModel around the bean. No state is kept
 * between calls.
 */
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
 * Some wrapper names here differ from the GiftService methods they call. The service method is
 * what decides which request goes out.
 */
class GiftReposity:BaseReposity<GiftService>() {

    /**
     * Here is_prop is an Int, the only parameter that is not a String. The result comes
     * wrapped in CommonParseModel, unlike the calls that return a bare DiamondsBean.
     */
    suspend fun sendVoiceGift(uid:String,gift_num:String,get_id:String,gift_id:String,is_prop:Int,room_id:String):CommonParseModel<DiamondsBean>{
        return apiService.sendVoiceGift(uid, gift_num, get_id, gift_id, is_prop, room_id)!!
    }

    /**
     * drawLuckGift, openLuckBox and drawLuckReward take the same eight Strings in the same order
     * and all return GiftLuckBean. Each reaches a different service method, so choosing the
     * wrapper chooses the request.
     */
    suspend fun drawLuckGift(uid:String,token:String, roomId:String,
                             giftId:String, num:String, targetUid:String,
                             sendType:String, extra:String):GiftLuckBean{
        return apiService.sendPartyLuckyGiftLittle(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    /**
     * Unlike the other GiftLuckBean wrappers, token comes first and uid third. getMike, cid and
     * kind take the place of targetUid, sendType and extra. Every argument is a String, so a
     * misordered call still compiles.
     */
    suspend fun sendRadioLuckyGift(token:String,getMike:String, uid:String,
                             cid:String, giftId:String, roomId:String,
                             giftNum:String, kind:String):GiftLuckBean{
        return apiService.sendRadioLuckyGift(token, getMike,uid, cid, giftId, roomId,  giftNum, kind)!!
    }

    suspend fun openLuckBox(uid:String,token:String, roomId:String,
                             giftId:String, num:String, targetUid:String,
                             sendType:String, extra:String):GiftLuckBean{
        return apiService.sendRadioLuckyGiftLittle(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    /**
     * This wrapper, sendRadioBackpackGift, sendRadioGuardGift and sendNubleGift share the list
     * token, giftNum, uid, cid, giftId, room_id. All four return DiamondsBean and differ only in
     * the service method they call.
     */
    suspend fun sendNubleRadioGift(token:String,giftNum:String, uid:String,
                             cid:String, giftId:String, room_id:String):DiamondsBean{
        return apiService.sendNubleRadioGift(token, giftNum,uid, cid, giftId, room_id)!!
    }

    suspend fun sendRadioBackpackGift(token:String,giftNum:String, uid:String,
                            cid:String, giftId:String, room_id:String):DiamondsBean{
        return apiService.sendRadioBackpackGift(token, giftNum,uid, cid, giftId, room_id)!!
    }

    suspend fun drawLuckReward(uid:String,token:String, roomId:String,
                                 giftId:String, num:String, targetUid:String,
                                 sendType:String, extra:String):GiftLuckBean{
        return apiService.sendNewLuckyGift(uid, token,roomId, giftId, num, targetUid,  sendType, extra)!!
    }

    /**
     * Returns DiamondsBean but uses the uid-first order of the lucky wrappers, without sendType or
     * extra. Its count is named num, not giftNum.
     */
    suspend fun consumeDiamonds(uid:String,token:String, roomId:String,
                               giftId:String, num:String, targetUid:String):DiamondsBean{
        return apiService.sendRadioGift(uid, token,roomId, giftId, num, targetUid)!!
    }

    suspend fun sendRadioGuardGift(token:String,giftNum:String, uid:String,
                                cid:String, giftId:String, room_id:String):DiamondsBean{
        return apiService.sendRadioGuardGift(token, giftNum,uid, cid, giftId, room_id)!!
    }

    suspend fun sendNubleGift(token:String,giftNum:String, uid:String,
                                cid:String, giftId:String, room_id:String):DiamondsBean{
        return apiService.sendNubleGift(token, giftNum,uid, cid, giftId, room_id)!!
    }

    /**
     * Sends no is_prop, unlike sendVoiceGift, and returns a CommonParseModel wrapper.
     */
    suspend fun sendVoiceGiftSimple(uid:String,gift_num:String, get_id:String,
                               gift_id:String, room_id:String):CommonParseModel<DiamondsBean>{
        return apiService.sendVoiceGiftSimple(uid, gift_num,get_id, gift_id, room_id)!!
    }


    /**
     * This wrapper and getRadioBackpack take a token and a room id and return List<GiftItemBean>.
     * loadGiftItems and getLuckyGiftList return the same type from a single argument.
     */
    suspend fun getNubleGiftList(token:String, room_id: String):List<GiftItemBean>{
        return apiService.getNubleGiftList(token, room_id)
    }

    /**
     * Sends only uid, with no token, unlike getNubleGiftList.
     */
    suspend fun loadMyPack(uid: String):CommonParseModel<MyPackBean>{
        return apiService.getMyBackpack(uid)!!
    }

    suspend fun loadGiftItems(uid:String):List<GiftItemBean>{
        return apiService.getBackpackGiftList(uid)
    }

    suspend fun sendTreasureChest(uid:String,cid:String,giftId: String,room_id:String):CommonParseModel<ChestGiftBean>{
        return apiService.sendTreasureChest(uid, cid,giftId, room_id)!!
    }

    suspend fun getLuckyGiftList(token:String):List<GiftItemBean>{
        return apiService.getLuckyGiftList(token)!!
    }

    /**
     * This wrapper and loadLuckRecord each take a token plus one String, type here and page there.
     * The value is forwarded as given, with no paging arithmetic or validation.
     */
    suspend fun loadLuckRank(token:String,type: String):List<LuckRankBean>{
        return apiService.getLuckyRank(token, type)!!
    }

    suspend fun loadLuckRecord(token:String,page: String):LuckRecordBean{
        return apiService.getLuckyRecord(token, page)!!
    }

    /**
     * Returns ChestGiftBean directly. sendTreasureChest gets it wrapped in CommonParseModel and
     * sends no token or gift_num.
     */
    suspend fun sendChestGift(uid:String,token:String, roomId:String,
                              giftId:String, num:String, targetUid:String):ChestGiftBean{
        return apiService.sendRadioTreasureChest(uid, token,roomId, giftId, num, targetUid)!!
    }

    /**
     * Sends no room_id, and the result is a bare DiamondsBean rather than a CommonParseModel.
     */
    suspend fun sendPrivateGift(token:String,giftNum:String, uid:String,
                               cid:String, giftId:String):DiamondsBean{
        return apiService.sendPrivateGift(token, giftNum,uid, cid, giftId)!!
    }

    /**
     * Like loadMyPack, it takes only uid and returns a CommonParseModel wrapper.
     */
    suspend fun loadGiftGrabInfo(uid: String):CommonParseModel<GiftGrabInfoBean>{
        return apiService.getGiftGrabList(uid)!!
    }

    suspend fun getRadioBackpack(token:String, roomId: String):List<GiftItemBean>{

        return apiService.getRadioBackpack(token, roomId)
    }

    /**
     * Sends only token, type and giftNum, with no giftId.
     */
    suspend fun convertDiamondsForLucky(token:String, type: String,giftNum: String):BaseBean{

        // type and giftNum are forwarded unchecked. This is the only wrapper here that returns a
        // BaseBean.
        return apiService.convertDiamondsForLucky(token, type,giftNum)!!
    }
}
