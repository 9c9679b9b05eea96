/*
 * Declares the Retrofit HTTP endpoints for voice chat rooms and radio rooms: room lists, joining
 * and leaving, mic seat control, PK matches, egg-smashing draws, red packets, music libraries, ban
 * lists and rankings. Every method is a suspend function, so a caller in a coroutine gets the
 * converted response body back or an exception when the transport fails or the status is not 2xx.
 * Most calls are form-encoded POSTs; the GET calls pass @Query parameters or nothing. Every
 * @TTService method returns a CommonParseModel or CommonListResult wrapper, while most others
 * return a bean or list directly. Some endpoints are reached by more than one method: three
 * methods post to pit_info, two to black_operate and two to house_owner_info.
 */
package com.quararen.base.service.room

import com.quararen.base.TTService
import com.quararen.base.been.BannerBean
import com.quararen.base.been.BaseBean
import com.quararen.base.been.BlackUserBean
import com.quararen.base.been.ExchangeBean
import com.quararen.base.been.ExchangeGiftBean
import com.quararen.base.been.ExplainBean
import com.quararen.base.been.GuardBean
import com.quararen.base.been.GuardWeekRankBean
import com.quararen.base.been.HatAddressBean
import com.quararen.base.been.HeartBeatBean
import com.quararen.base.been.MakeFriendBean
import com.quararen.base.been.ManagerBean
import com.quararen.base.been.ManagerInfoBean
import com.quararen.base.been.MusicBean
import com.quararen.base.been.PitMikeBean
import com.quararen.base.been.PkConfigInfo
import com.quararen.base.been.PkInfo
import com.quararen.base.been.PkOverTimeBean
import com.quararen.base.been.PkPunishmentBean
import com.quararen.base.been.PkSyncTimeBean
import com.quararen.base.been.ReconnectionBean
import com.quararen.base.been.RoleSetBean
import com.quararen.base.been.RoomRadioCharmRank1Bean
import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UinfoModel
import com.quararen.base.been.UserInfo
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.im.RedPacketBean
import com.quararen.base.been.room.AppearBean
import com.quararen.base.been.room.ApplyInfoList
import com.quararen.base.been.room.BroadcastBean
import com.quararen.base.been.room.CreateChatBean
import com.quararen.base.been.room.EggIndexBean
import com.quararen.base.been.room.EggRankBean
import com.quararen.base.been.room.EggRecordBean
import com.quararen.base.been.room.EnterRoomBean
import com.quararen.base.been.room.FollowResultBean
import com.quararen.base.been.room.GiftInfo
import com.quararen.base.been.room.GotRedPacketBean
import com.quararen.base.been.room.HeartPkRankBean
import com.quararen.base.been.room.JackpotBean
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.been.room.LiveFinishBean
import com.quararen.base.been.room.MicStatusBean
import com.quararen.base.been.room.MsgHistoryBean
import com.quararen.base.been.room.PitHouseBean
import com.quararen.base.been.room.RadioHourInfoBean
import com.quararen.base.been.room.RedPacketRankBean
import com.quararen.base.been.room.RoomListBean
import com.quararen.base.been.room.RoomUserInfo
import com.quararen.base.been.room.RoomlabelBean
import com.quararen.base.been.room.TextStatusBean
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RoomService {
    @FormUrlEncoded
    @POST("new2009/party_room_list")
    @AutoApi
    suspend fun fetchPartyRoomList(@Field("page") page: String): RoomListBean?

    @FormUrlEncoded
    @POST("chat1009/egg_record")
    @AutoApi
    suspend fun fetchEggRecord(@Field("page") page: String): EggRecordBean?

    @FormUrlEncoded
    @POST("chat1009/buy_hammer")
    @AutoApi
    suspend fun buyHammer(@Field("number") number: String): BaseBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/enterPunishment")
    @AutoApi
    suspend fun enterPkPunishment(
        @Field("room_uid") roomUid: String
    ): CommonParseModel<PkPunishmentBean>?

    @FormUrlEncoded
    @POST("info2009/silver_egg_rank")
    @AutoApi
    suspend fun fetchSilverEggRank(
        @Field("type") type: String
    ): List<EggRankBean>?

    @FormUrlEncoded
    @POST("new2009/get_deploy_list")
    @AutoApi
    suspend fun fetchDeployList(
        @Field("type") type: String
    ): List<String>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/history_conversation")
    @AutoApi
    suspend fun fetchChatHistory(
        @Field("room_id") roomId: String
    ): CommonListResult<MsgHistoryBean>?

    @FormUrlEncoded
    @POST("game2010/fragment_exchange")
    @AutoApi
    suspend fun exchangeFragment(
        @Field("id") id: String
    ): ExchangeGiftBean?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_apply_list")
    @AutoApi
    suspend fun fetchRadioApplyList(@Field("room_id") roomId: String): ApplyInfoList?

    @FormUrlEncoded
    @POST("chat2006/radio_chat_close")
    @AutoApi
    suspend fun closeRadioChat(@Field("room_id") roomId: String): LiveFinishBean?

    @FormUrlEncoded
    @POST("chat2006/regiment_rank_list")
    @AutoApi
    suspend fun fetchRegimentWeekRank(@Field("room_id") roomId: String): List<GuardWeekRankBean>?

    @FormUrlEncoded
    @POST("new2009/station_room_list")
    @AutoApi
    suspend fun fetchStationRoomList(
        @Field("page") page: String
    ): RoomListBean?

    @FormUrlEncoded
    @POST("chat2006/radio_hour_info")
    @AutoApi
    suspend fun fetchRadioHourInfo(
        @Field("room_id") roomId: String
    ): RadioHourInfoBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_apply_list")
    @AutoApi
    suspend fun fetchChatApplyList(
        @Field("room_id") roomId: String
    ): CommonListResult<UserInfo>?

    @FormUrlEncoded
    @POST("chat1009/egg_rank")
    @AutoApi
    suspend fun fetchEggRank(
        @Field("type") type: String
    ): List<EggRankBean>?

    @FormUrlEncoded
    @POST("red_packet2006/getGrabList")
    @AutoApi
    suspend fun fetchRedPacketGrabList(@Field("collection_id") collectionId: String): RedPacketRankBean?

    @TTService
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @FormUrlEncoded
    @POST("/voice/chat/pit_info")
    suspend fun fetchPitInfo(
        @Field("room_id") roomId: String
    ): CommonParseModel<PitHouseBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/enter_room")
    @AutoApi
    suspend fun enterRoom(
        @Field("room_id") roomId: String
    ): CommonParseModel<EnterRoomBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/broadcast_list")
    @AutoApi
    suspend fun fetchBroadcastList(
        @Field("type") type: Int,
        @Field("page") page: Int
    ): CommonListResult<BroadcastBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/rank")
    @AutoApi
    suspend fun fetchRoomRank(
        @Field("posi") posi: Int,
        @Field("room_id") roomId: String,
        @Field("type") type: Int,
        @Field("tag") tag: Int
    ): CommonParseModel<RoomRankBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/getSmTreasureConfig")
    @AutoApi
    suspend fun fetchSmTreasureConfig(
        @Field("type") type: Int
    ): CommonParseModel<ExplainBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/black_list")
    @AutoApi
    suspend fun fetchBlackList(
        @Field("uid") uid: String,
        @Field("inx") inx: Int,
        @Field("seq") seq: Int,
        @Field("room_id") roomId: Int
    ): CommonParseModel<BlackUserBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/manager_search")
    @AutoApi
    suspend fun searchManagers(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("keyword") keyword: String,
        @Field("page") page: Int
    ): CommonListResult<ManagerBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_set")
    @AutoApi
    suspend fun updateChatSettings(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("name") name: String,
        @Field("icon") icon: String,
        @Field("backdrop") backdrop: String,
        @Field("type") type: String,
        @Field("way") way: String,
        @Field("password") password: String,
        @Field("note") note: String,
        @Field("label") label: String,
        @Field("topic") topic: String
    ): CommonParseModel<BaseBean>?

    @FormUrlEncoded
    @POST("red_packet2006/send")
    @AutoApi
    suspend fun sendRedPacket(
        @Field("room_id") roomId: String,
        @Field("diamonds") diamonds: String,
        @Field("split_count") splitCount: String,
        @Field("split_type") splitType: String,
        @Field("say_text") sayText: String,
        @Field("need_follow") needFollow: String,
        @Field("realm_notice") realmNotice: String,
        @Field("secret_status") secretStatus: String,
        @Field("secret_order") secretOrder: String
    ): RedPacketBean

    /**
     * Posts seven fields to the radio room settings endpoint, with no uid, way, password or topic
     * fields, unlike updateChatSettings. It returns a bare BaseBean? and not a CommonParseModel
     * wrapper. The argument order differs from the order of the form fields in updateChatSettings
     * and createRadioChat, so values are matched by parameter name, not by position. An empty
     * String is still sent as a field with an empty value, because the parameters are non-null.
     */
    @FormUrlEncoded
    @POST("chat2007/radio_chat_set")
    @AutoApi
    suspend fun updateRadioChatSettings(
        @Field("room_id") roomId: String,
        @Field("name") name: String,
        @Field("icon") icon: String,
        @Field("note") note: String,
        @Field("label") label: String,
        @Field("type") type: String,
        @Field("backdrop") backdrop: String
    ): BaseBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/my_music_add")
    @AutoApi
    suspend fun addMyMusic(
        @Field("uid") uid: String,
        @Field("url") url: String,
        @Field("name") name: String,
        @Field("size") size: String,
        @Field("singer") singer: String,
        @Field("uploader") uploader: String
    ): CommonParseModel<BaseBean>?

    @FormUrlEncoded
    @POST("chat2006/radio_chat_create")
    @AutoApi
    suspend fun createRadioChat(
        @Field("name") name: String,
        @Field("icon") icon: String,
        @Field("note") note: String,
        @Field("label") label: String,
        @Field("backdrop") backdrop: String
    ): CreateChatBean?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/chat_barley")
    @AutoApi
    suspend fun chatBarley(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("way") way: String
    ): CommonParseModel<MicStatusBean>?

    @TTService
    @FormUrlEncoded
    @POST("q100/uinfo")
    @AutoApi
    suspend fun fetchUserInfoCard(
        @Field("uid") uid: String,
        @Field("muid") muid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<UinfoModel>?

    @FormUrlEncoded
    @POST("chat2006/buy_guard")
    @AutoApi
    suspend fun buyGuard(
        @Field("room_id") roomId: String,
        @Field("type") type: String
    ): BaseBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/getPkConfig")
    @AutoApi
    suspend fun getPkConfig(
        @Field("room_uid") roomUid: String
    ): CommonParseModel<PkConfigInfo>?

    @GET("info2009/silver_egg_rule")
    @AutoApi
    suspend fun fetchSilverEggRule(): String?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/chat_create")
    @AutoApi
    suspend fun createChat(
        @Field("uid") uid: String,
        @Field("name") name: String,
        @Field("icon") icon: String,
        @Field("backdrop") backdrop: String,
        @Field("type") type: String,
        @Field("way") way: String,
        @Field("password") password: String,
        @Field("note") note: String,
        @Field("label") label: String,
        @Field("topic") topic: String,
        @Field("hat") hat: String
    ): CommonParseModel<CreateChatBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_forbid")
    @AutoApi
    suspend fun forbidChatMic(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("type") type: String,
        @Field("uid") uid: String
    ): CommonParseModel<MicStatusBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/hat_switch")
    @AutoApi
    suspend fun switchHat(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<Any>?

    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @FormUrlEncoded
    @POST("chat2006/single_info")
    suspend fun fetchSingleUserInfo(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String
    ): SingleUserInfo?

    @FormUrlEncoded
    @POST("chat2006/chat_info")
    @AutoApi
    suspend fun fetchChatInfo(
        @Field("room_id") roomId: String
    ): JoinChatBean.HostInfoBean?

    @GET("chat2002/egg_rule")
    @AutoApi
    suspend fun fetchEggRule(): String?

    @GET("q100/roomLunbo")
    @AutoApi
    suspend fun fetchRoomBanners(
        @Query("uid") uid: String,
        @Query("auid") auid: String,
        @Query("posi") posi: String,
        @Query("auth") auth: String
    ): CommonListResult<BannerBean>?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_barley")
    @AutoApi
    suspend fun radioChatBarley(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("way") way: String
    ): MicStatusBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_verify")
    @AutoApi
    suspend fun verifyChatStatus(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<TextStatusBean>?

    @FormUrlEncoded
    @POST("radio2006/stayReport")
    @AutoApi
    suspend fun reportStay(@Field("room_id") roomId: String): AppearBean?

    @GET("chat1008/get_room_label")
    @AutoApi
    suspend fun fetchRoomLabels(): List<RoomlabelBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_report")
    @AutoApi
    suspend fun reportChat(
        @Field("uid") uid: String,
        @Field("id") id: String,
        @Field("report_object") reportObject: String,
        @Field("type") type: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_kick")
    @AutoApi
    suspend fun kickChatUser(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("uid") uid: String
    ): CommonParseModel<Any>?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_down")
    @AutoApi
    suspend fun radioChatDown(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String
    ): MicStatusBean?

    @FormUrlEncoded
    @POST("chat2006/regiment_info")
    @AutoApi
    suspend fun fetchRegimentInfo(@Field("room_id") roomId: String): GuardBean?

    @GET("draw2009/square_info")
    @AutoApi
    suspend fun fetchSquareInfo(): List<MakeFriendBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_lock")
    @AutoApi
    suspend fun lockChatMic(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("way") way: String,
        @Field("type") type: String
    ): CommonParseModel<MicStatusBean>?

    @FormUrlEncoded
    @POST("info2009/smash_silver_egg")
    @AutoApi
    suspend fun smashSilverEgg(
        @Field("room_id") roomId: String,
        @Field("type") type: String,
        @Field("show") show: String
    ): List<GiftInfo>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/family_music")
    @AutoApi
    suspend fun fetchFamilyMusic(
        @Field("uid") uid: String,
        @Field("page") page: String
    ): CommonListResult<MusicBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/endPunishment")
    @AutoApi
    suspend fun endPkPunishment(
        @Field("room_uid") roomUid: String
    ): CommonParseModel<BaseBean>?

    @GET("info2009/silver_egg_jackpot")
    @AutoApi
    suspend fun fetchSilverEggJackpot(): List<JackpotBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/black_operate")
    @AutoApi
    suspend fun blackOperate(
        @Field("uid") uid: String,
        @Field("ouid") ouid: String,
        @Field("room_id") roomId: String,
        @Field("command") command: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/chat_switch")
    @AutoApi
    suspend fun switchChat(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("type") type: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/my_music_search")
    @AutoApi
    suspend fun searchMyMusic(
        @Field("uid") uid: String,
        @Field("keyword") keyword: String
    ): CommonListResult<MusicBean>?

    @FormUrlEncoded
    @POST("info2009/silver_egg_record")
    @AutoApi
    suspend fun fetchSilverEggRecord(@Field("page") page: String): EggRecordBean?

    @GET("/voice/chat/get_hat_address")
    @AutoApi
    suspend fun fetchHatAddress(): CommonListResult<HatAddressBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/chat_close")
    @AutoApi
    suspend fun closeChatUserMic(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("type") type: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/clear_mike")
    @AutoApi
    suspend fun clearMic(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("way") way: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/hot_music_library")
    @AutoApi
    suspend fun fetchHotMusicLibrary(
        @Field("uid") uid: String,
        @Field("page") page: String
    ): CommonListResult<MusicBean>?

    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @FormUrlEncoded
    @POST("make2010/house_owner_info")
    suspend fun fetchCachedHouseOwnerInfo(@Field("room_id") roomId: String): UserInfo?

    @GET("chat2006/radio_room_label")
    @AutoApi
    suspend fun fetchRadioRoomLabels(): List<RoomlabelBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/black_operate")
    @AutoApi
    suspend fun updateBlackList(
        @Field("uid") uid: String,
        @Field("ouid") ouid: String,
        @Field("room_id") roomId: String,
        @Field("command") command: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/manager_operate")
    @AutoApi
    suspend fun operateManager(
        @Field("room_id") roomId: String,
        @Field("ouid") ouid: String,
        @Field("uid") uid: String
    ): CommonParseModel<RoleSetBean>?

    @FormUrlEncoded
    @POST("chat2006/chat_square")
    @AutoApi
    suspend fun sendChatSquare(
        @Field("content") content: String,
        @Field("type") type: String
    ): BaseBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/addPkTime")
    @AutoApi
    suspend fun addPkTime(
        @Field("room_uid") roomUid: String
    ): CommonParseModel<PkOverTimeBean>?

    @GET("chat2002/egg_jackpot")
    @AutoApi
    suspend fun fetchEggJackpot(): List<JackpotBean>?

    @TTService
    @FormUrlEncoded
    @POST("q100/follow")
    @AutoApi
    suspend fun followUser(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("followuid") followuid: String,
        @Field("rename") rename: String
    ): CommonParseModel<Any>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_invite")
    @AutoApi
    suspend fun inviteChatMic(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("uid") uid: String
    ): CommonParseModel<MicStatusBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/room_user_list")
    @AutoApi
    suspend fun fetchRoomUserList(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<ManagerInfoBean>?

    @FormUrlEncoded
    @POST("make2010/house_owner_info")
    @AutoApi
    suspend fun fetchHouseOwnerInfo(@Field("room_id") roomId: String): UserInfo?

    @GET("info2009/silver_egg_index")
    @AutoApi
    suspend fun fetchEggIndex(): EggIndexBean?

    @FormUrlEncoded
    @POST("room2010/radio_banner_info")
    @AutoApi
    suspend fun fetchRadioBannerInfo(
        @Field("type") type: String,
        @Field("position") position: String,
        @Field("room_id") roomId: String
    ): ArrayList<BannerBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/consumer_info")
    @AutoApi
    suspend fun fetchConsumerInfo(
        @Field("room_id") roomId: String,
        @Field("uid") uid: String
    ): CommonParseModel<RoomUserInfo>?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/endPk")
    @AutoApi
    suspend fun endPk(
        @Field("room_uid") roomUid: String
    ): CommonParseModel<BaseBean>?

    @GET("game2010/fragment_exchange_list")
    @AutoApi
    suspend fun fetchExchangeList(): ExchangeBean?

    @FormUrlEncoded
    @POST("red_packet2006/grab")
    @AutoApi
    suspend fun grabRedPacket(
        @Field("room_id") roomId: String,
        @Field("collection_id") collectionId: String,
        @Field("secret_order") secretOrder: String
    ): GotRedPacketBean?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/my_music_library")
    @AutoApi
    suspend fun fetchMyMusicLibrary(
        @Field("uid") uid: String,
        @Field("page") page: String
    ): CommonListResult<MusicBean>?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_apply")
    @AutoApi
    suspend fun applyRadioChat(@Field("room_id") roomId: String): BaseBean?

    @FormUrlEncoded
    @POST("new2009/set_deploy_list")
    @AutoApi
    suspend fun setDeployList(
        @Field("type") type: String,
        @Field("room_id") roomId: String,
        @Field("content") content: String
    ): BaseBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_collect")
    @AutoApi
    suspend fun collectChat(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<FollowResultBean>?

    @FormUrlEncoded
    @POST("chat1006/chat_reconnection")
    @AutoApi
    suspend fun reconnectChat(
        @Field("room_id") roomId: String
    ): ReconnectionBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/startPk")
    @AutoApi
    suspend fun startPk(
        @Field("room_uid") roomUid: String,
        @Field("time_option") timeOption: String,
        @Field("punishment") punishment: String
    ): CommonParseModel<PkInfo>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/my_music_del")
    @AutoApi
    suspend fun deleteMyMusic(
        @Field("uid") uid: String,
        @Field("id") id: String
    ): CommonParseModel<BaseBean>?

    @FormUrlEncoded
    @POST("voice/chat/pit_mike_info")
    @AutoApi
    suspend fun fetchPitMikeInfo(@Field("room_id") roomId: String): CommonParseModel<PitMikeBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_audit_apply")
    @AutoApi
    suspend fun auditChatApply(
        @Field("room_id") roomId: String,
        @Field("type") type: String,
        @Field("uid") uid: String
    ): CommonParseModel<MicStatusBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/hot_music_search")
    @AutoApi
    suspend fun searchHotMusic(
        @Field("uid") uid: String,
        @Field("keyword") keyword: String
    ): CommonListResult<MusicBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/clear_screen")
    @AutoApi
    suspend fun clearScreen(
        @Field("room_id") roomId: String
    ): CommonParseModel<BaseBean>?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_lock")
    @AutoApi
    suspend fun lockRadioChatMic(
        @Field("room_id") roomId: String,
        @Field("way") way: String,
        @Field("type") type: String
    ): MicStatusBean?

    @FormUrlEncoded
    @POST("chat2006/radio_external_rank")
    @AutoApi
    suspend fun fetchRadioExternalRank(
        @Field("anchor_id") anchorId: String,
        @Field("type") type: String
    ): RoomRadioCharmRank1Bean?

    @FormUrlEncoded
    @POST("chat2002/super_room_close")
    @AutoApi
    suspend fun closeSuperRoom(@Field("room_id") roomId: String): BaseBean?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/set_wheat_down_time")
    @AutoApi
    suspend fun setWheatDownTime(
        @Field("uid") uid: String,
        @Field("wheat_str") wheatStr: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<HashMap<String, String>>?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/getRank")
    @AutoApi
    suspend fun fetchPkRank(
        @Field("room_uid") roomUid: String,
        @Field("type") type: String
    ): CommonListResult<HeartPkRankBean>?

    @FormUrlEncoded
    @POST("new2009/personal_room_list")
    @AutoApi
    suspend fun fetchPersonalRoomList(
        @Field("page") page: String
    ): RoomListBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_close_screen")
    @AutoApi
    suspend fun closeChatScreen(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("type") type: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/pit_info")
    @AutoApi
    suspend fun fetchPitHouseInfo(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<PitHouseBean>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/house_info")
    @AutoApi
    suspend fun fetchHouseInfo(
        @Field("room_id") roomId: String
    ): CommonParseModel<JoinChatBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_down")
    @AutoApi
    suspend fun chatDown(
        @Field("room_id") roomId: String,
        @Field("user_id") userId: String,
        @Field("uid") uid: String
    ): CommonParseModel<MicStatusBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/room_list_info")
    @AutoApi
    suspend fun fetchRoomListInfo(@Field("uid") uid: String,
                                  @Field("room_id") roomId: String): CommonListResult<UserInfo>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/sendBroadcast")
    @AutoApi
    suspend fun sendBroadcast(@Field("content") content: String): CommonParseModel<Any>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/chat_join")
    @AutoApi
    suspend fun joinChat(
        @Field("room_id") roomId: String,
        @Field("password") password: String,
        @Field("uid") uid: String
    ): CommonParseModel<JoinChatBean>?

    @FormUrlEncoded
    @POST("chat2006/radio_rank_list")
    @AutoApi
    suspend fun fetchRadioRankList(
        @Field("room_id") roomId: String,
        @Field("type") type: String
    ): RoomRankBean?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/mike_heart")
    @AutoApi
    suspend fun sendMikeHeart(@Field("room_id") roomId: String): CommonParseModel<HeartBeatBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_change")
    @AutoApi
    suspend fun changeChatMic(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String,
        @Field("way") way: String
    ): CommonParseModel<MicStatusBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/chat/chat_apply")
    @AutoApi
    suspend fun applyChat(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<BaseBean>?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/syncTime")
    @AutoApi
    suspend fun syncPkTime(
        @Field("room_uid") roomUid: String
    ): CommonParseModel<PkSyncTimeBean>?

    @FormUrlEncoded
    @POST("chat2009/smash_egg")
    @AutoApi
    suspend fun smashEgg(
        @Field("room_id") roomId: String,
        @Field("type") type: String,
        @Field("show") show: String
    ): List<GiftInfo>?

    @TTService
    @FormUrlEncoded
    @POST("/voice/chat/pit_info")
    @AutoApi
    suspend fun fetchPitInfoByUid(
        @Field("uid") uid: String,
        @Field("room_id") roomId: String
    ): CommonParseModel<PitHouseBean>?

    @FormUrlEncoded
    @POST("info2009/buy_silver_hammer")
    @AutoApi
    suspend fun buySilverHammer(@Field("number") number: String): BaseBean?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_audit_apply")
    @AutoApi
    suspend fun auditRadioChatApply(
        @Field("room_id") roomId: String,
        @Field("type") type: String,
        @Field("user_id") userId: String
    ): MicStatusBean?

    @FormUrlEncoded
    @POST("chat2007/radio_chat_change")
    @AutoApi
    suspend fun changeRadioChatMic(
        @Field("room_id") roomId: String,
        @Field("way") way: String
    ): MicStatusBean?

    @FormUrlEncoded
    @POST("chat2009/egg_index")
    @AutoApi
    suspend fun fetchChatEggIndex(@Field("room_id") roomId: String): EggIndexBean?

    @FormUrlEncoded
    @POST("radio2006/speakReport")
    @AutoApi
    suspend fun reportSpeak(
        @Field("room_id") roomId: String,
        @Field("content") content: String
    ): AppearBean?

    @TTService
    @FormUrlEncoded
    @POST("voice/pk/getTeam")
    @AutoApi
    suspend fun fetchPkTeam(@Field("room_uid") roomUid: String): CommonParseModel<PkInfo>?

    @FormUrlEncoded
    @POST("chat2006/room_uid_list")
    @AutoApi
    suspend fun fetchRoomUidList(@Field("room_id") roomId: String): List<UserInfo>?

    @FormUrlEncoded
    @POST("chat2004/sociaty_chat_close")
    @AutoApi
    suspend fun closeSociatyChat(@Field("room_id") roomId: String): LiveFinishBean?

    @FormUrlEncoded
    @POST("red_packet2006/getBaseData")
    @AutoApi
    suspend fun fetchRedPacketBaseData(@Field("room_id") roomId: String): RedPacketBaseBean?
}
