/*
 * Declares the client calls for gift features: sending gifts in voice rooms, radio rooms and
 * private chat, sending treasure chests, converting diamonds to lucky coins, and reading gift
 * lists, backpacks, grab lists, lucky records and rankings. Each method is a suspend function that
 * POSTs a form-encoded body. The body's keys are the @Field names, so those strings are what the
 * server sees, not the Kotlin parameter names. The interface holds no state, and each method
 * stands as one independent request.
 */
package com.quararen.base.service.git

import com.quararen.base.TTService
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
import com.galmeto.annotation.AutoApi

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Two request styles sit side by side. Endpoints under voice/chat/ identify the user with a uid
 * field and return a CommonParseModel wrapper. Every other endpoint sends a token field and
 * returns its bean or list directly. Several senders bind a parameter named uid to the send_id key
 * and one named cid to the get_id key, so a value passed as uid goes out under send_id. All values
 * travel as strings except is_prop, which is turned into text, so 1 is sent as "1".
 */
interface GiftService {

    @AutoApi
    @TTService
    @FormUrlEncoded
    @POST("voice/chat/gift_send")
    suspend fun sendVoiceGift(
        @Field("uid") uid: String,
        @Field("gift_num") gift_num: String,
        @Field("get_id") get_id: String,
        @Field("gift_id") gift_id: String,
        @Field("is_prop") is_prop: Int,
        @Field("room_id") room_id: String,
    ): CommonParseModel<DiamondsBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("new2009/radio_lucky_gift_send_little")
    suspend fun sendRadioLuckyGiftLittle(
        @Field("token") token: String,
        @Field("get_mike") get_mike: String,
        @Field("send_id") uid: String,
        @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String,
        @Field("gift_num") giftNum: String,
        @Field("kind") kind: String
    ): GiftLuckBean?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_guard_gift_send")
    suspend fun sendRadioGuardGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String

    ): DiamondsBean?

    // 私聊送礼
    @AutoApi
    @FormUrlEncoded
    @POST("index2008/private_gift_send")
    suspend fun sendPrivateGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String,
        @Field("get_id") cid: String,
        @Field("gift_id") giftId: String
    ): DiamondsBean?

    @AutoApi
    @TTService
    @FormUrlEncoded
    @POST("voice/chat/send_treasure_chest")
    suspend fun sendTreasureChest(
        @Field("uid") uid: String,
        @Field("get_id") cid: String,
        @Field("gift_id") giftId: String, @Field("room_id") room_id: String

    ): CommonParseModel<ChestGiftBean>?

    // 对换幸运币
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/diamond_for_lucky")
    suspend fun convertDiamondsForLucky(
        @Field("token") token: String,
        @Field("type") type: String, @Field("number") giftNum: String
    ): BaseBean?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/my_radio_backpack")
    suspend fun getRadioBackpack(
        @Field("token") token: String,
        @Field("room_id") roomId: String
    ): List<GiftItemBean>


    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/grab_list")
    suspend fun getGiftGrabList(
        @Field("uid") cid: String
    ): CommonParseModel<GiftGrabInfoBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("make2010/new_lucky_gift_send")
    suspend fun sendNewLuckyGift(
        @Field("token") token: String,
        @Field("get_mike") get_mike: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String,
        @Field("gift_num") giftNum: String, @Field("kind") kind: String
    ): GiftLuckBean?


    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/nuble_radio_gift_send")
    suspend fun sendNubleRadioGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String
    ): DiamondsBean?

    @AutoApi
    @TTService
    @FormUrlEncoded
    @POST("voice/chat/gift_send")
    suspend fun sendVoiceGiftSimple(
        @Field("uid") uid: String,
        @Field("gift_num") gift_num: String,
        @Field("get_id") get_id: String,
        @Field("gift_id") gift_id: String,
        @Field("room_id") room_id: String

    ): CommonParseModel<DiamondsBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/nuble_gift_list")
    suspend fun getNubleGiftList(
        @Field("token") token: String,
        @Field("room_id") room_id: String
    ): List<GiftItemBean>

    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/my_backpack")
    suspend fun getMyBackpack(
        @Field("uid") cid: String
    ): CommonParseModel<MyPackBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("make2010/party_lucky_gift_send_little")
    suspend fun sendPartyLuckyGiftLittle(
        @Field("token") token: String,
        @Field("get_mike") get_mike: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String,
        @Field("gift_num") giftNum: String, @Field("kind") kind: String
    ): GiftLuckBean?

    @FormUrlEncoded
    @AutoApi
    @POST("draw2007/send_radio_treasure_chest")
    suspend fun sendRadioTreasureChest(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String,
        @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String
    ): ChestGiftBean?

    //幸运记录
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/lucky_record")
    suspend fun getLuckyRecord(
        @Field("token") token: String,
        @Field("page") page: String
    ): LuckRecordBean?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/backpack_gift_list")
    suspend fun getBackpackGiftList(
        @Field("token") token: String
    ): List<GiftItemBean>

    //送出礼物
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_lucky_gift_send")
    suspend fun sendRadioLuckyGift(
        @Field("token") token: String,
        @Field("get_mike") getMike: String,
        @Field("send_id") uid: String,
        @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") roomId: String,
        @Field("gift_num") giftNum: String,
        @Field("kind") kind: String
    ): GiftLuckBean?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_gift_send")
    suspend fun sendRadioGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String
    ): DiamondsBean?


    //幸运礼物排行榜
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/lucky_rank")
    suspend fun getLuckyRank(
        @Field("token") token: String,
        @Field("type") type: String
    ): List<LuckRankBean>?

    //幸运礼物列表
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/lucky_list")
    suspend fun getLuckyGiftList(
        @Field("token") token: String
    ): List<GiftItemBean>?

    // 直播间背包礼物赠送
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_backpack_gift_send")
    suspend fun sendRadioBackpackGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String
    ): DiamondsBean?

    @AutoApi
    @FormUrlEncoded
    @POST("make2010/nuble_gift_send")
    suspend fun sendNubleGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") uid: String, @Field("get_id") cid: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") room_id: String
    ): DiamondsBean?
}
