/*
 * Exposes a room backend service to callers as one repository, mostly by forwarding each call's
 * arguments to a single apiService endpoint. Three members (getSingleInfo,
 * getHouseOwnerInfoForMin, pitInfoForMin) return a Flow built by FlowDataFetcher over an MMKV
 * cache entry and a network lambda. All the others are suspend functions that return the service
 * result, and all but sendRedPacket apply !!, so a null body surfaces as a NullPointerException in
 * the calling coroutine. Many endpoints are reachable through two members: an explicitly typed one
 * near the top and an expression-bodied one near the end. The members share no state beyond
 * apiService and need no particular call order.
 */
package com.quararen.base.service.room

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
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
import com.galmeto.annotation.NetworkFetchStrategy
import kotlinx.coroutines.flow.Flow
import java.lang.reflect.Type

/**
 * Declares no fields of its own. Each member reaches the backend through apiService, which comes
 * from BaseReposity<RoomService>, and no member depends on another having been called first.
 */
class RoomReposity : BaseReposity<RoomService>() {

    // Cached results are kept for three hours; both the cache and the network are used
    fun getSingleInfo(room_id: String, user_id: String): Flow<SingleUserInfo>{
        // The cache key is the endpoint path with the arguments appended unescaped, so each
        // room_id/user_id pair gets its own entry. For room_id "12" and user_id "7", the key ends
        // in getSingleInfo?room_id=12&user_id=7. SingleUserInfo::class.java tells the cache which
        // type to rebuild, and the lambda is the network request handed to FlowDataFetcher.
        return FlowDataFetcher(MMKVCacheProvide("cache//com.quararen.base.service.room.RoomService:80/getSingleInfo?room_id=" + room_id + "&user_id=" + user_id, 10800000L, SingleUserInfo::class.java), NetworkFetchStrategy.Both) {
            apiService.fetchSingleUserInfo(room_id, user_id)
        }.startFetchData()
    }

    /**
     * One-shot counterpart of getHouseOwnerInfoForMin. It makes no MMKV cache lookup here and
     * calls fetchCachedHouseOwnerInfo directly, so a null body throws a NullPointerException in
     * the calling coroutine.
     */
    suspend fun getHouseOwnerInfo(room_id: String): UserInfo{
        return apiService.fetchCachedHouseOwnerInfo(room_id)!!
    }

    fun getHouseOwnerInfoForMin(roomId: String): Flow<UserInfo>{
        // The key is built from roomId alone under houseOwnerInfoForMin, with a lifetime of
        // 10800000 ms (3 × 60 × 60 × 1000). Callers collect the returned Flow rather than awaiting
        // a single value.
        return FlowDataFetcher(MMKVCacheProvide("cache//com.quararen.base.service.room.RoomService:80/houseOwnerInfoForMin?roomId=" + roomId, 10800000L, UserInfo::class.java), NetworkFetchStrategy.Both) {
            apiService.fetchHouseOwnerInfo(roomId)
        }.startFetchData()
    }


    /**
     * Sends both room_id and box_id to fetchPitHouseInfo. pitHouseInfo further down sends the same
     * pair to fetchPitInfoByUid instead, and pitInfoForMin uses a third endpoint keyed by room
     * only.
     */
    suspend fun pitInfo(room_id: String,box_id: String): CommonParseModel<PitHouseBean> {
        return apiService.fetchPitHouseInfo(room_id,box_id)!!
    }

    fun pitInfoForMin(roomId: String): Flow<CommonParseModel<PitHouseBean>>{
        // ParameterizedTypeImpl describes CommonParseModel<PitHouseBean>, with PitHouseBean as the
        // type argument and CommonParseModel as both owner and raw type.
        // CommonParseModel::class.java alone would lose the type argument to erasure, leaving the
        // cache unable to rebuild the nested PitHouseBean when it reads the entry back.
        return FlowDataFetcher(MMKVCacheProvide("cache//com.quararen.base.service.room.RoomService:80/pitInfoForMin?roomId=" + roomId, 10800000L, ParameterizedTypeImpl(arrayOf<Type>(PitHouseBean::class.java), CommonParseModel::class.java, CommonParseModel::class.java)), NetworkFetchStrategy.Both) {
            apiService.fetchPitInfo(roomId)
        }.startFetchData()
    }

    /**
     * Takes only box_id, with no room_id, and returns the PitMikeBean wrapped in CommonParseModel.
     */
    suspend fun selectPit(box_id: String): CommonParseModel<PitMikeBean> {
        return apiService.fetchPitMikeInfo(box_id)!!
    }



    /**
     * Same endpoint as fetchRoomStatus near the end. The untyped CommonParseModel<Any> leaves
     * interpretation of its data to the caller.
     */
    suspend fun sendBroadcast(content: String): CommonParseModel<Any>{
        return apiService.sendBroadcast(content)!!
    }

    /**
     * Forwards uid, rid_, room_id in that order. closeChatScreen at the end calls the same service
     * method with uid, room_id, type, so the second and third slots carry different values
     * depending on which member is used.
     */
    suspend fun closeManager(uid: String,rid_: String,room_id: String): CommonParseModel<BaseBean>{
        return apiService.closeChatScreen(uid,rid_,room_id)!!
    }

    /**
     * Passes action first, then rid and room_id, to auditChatApply. auditApply near the end
     * reaches the same service method starting with room_id, so the two entry points fill the
     * slots differently.
     */
    suspend fun audit(action: String,rid: String,room_id: String): CommonParseModel<MicStatusBean>{
        return apiService.auditChatApply(action,rid,room_id)!!
    }

    suspend fun endPkPunishment(room_uid: String): CommonParseModel<BaseBean>{
        return apiService.endPkPunishment(room_uid)!!
    }

    suspend fun radioHourInfo(room_id: String): RadioHourInfoBean{
        return apiService.fetchRadioHourInfo(room_id)!!
    }

    suspend fun radioUserUp(room_id: String): AppearBean{
        return apiService.reportStay(room_id)!!
    }

    /**
     * Calls the endPk service endpoint with room_id, the same request endPk(room_uid) sends
     * further down.
     */
    suspend fun watchRadio(room_id: String): CommonParseModel<BaseBean>{
        return apiService.endPk(room_id)!!
    }

    suspend fun info(uid: String,room_id: String,type: String): CommonParseModel<UinfoModel>{
        return apiService.fetchUserInfoCard(uid,room_id,type)!!
    }

    suspend fun chatClose(room_id: String): LiveFinishBean{
        return apiService.closeSociatyChat(room_id)!!
    }

    suspend fun guard(room_id: String): GuardBean{
        return apiService.fetchRegimentInfo(room_id)!!
    }

    suspend fun notice(room_id: String,notice: String,bulletin: String,is_voice_mute: String): CommonParseModel<BaseBean>{
        return apiService.reportChat(room_id,notice,bulletin,is_voice_mute)!!
    }

    /**
     * switchChat receives room_id plus two more strings purely by position. arrange sends the same
     * request with rid and pit_pay_type in those slots.
     */
    suspend fun update(room_id: String,type: String,is_open: String): CommonParseModel<BaseBean>{
        return apiService.switchChat(room_id,type,is_open)!!
    }

    /**
     * Shares the buyHammer endpoint with fetchRoomNotify. The single string is forwarded unchanged
     * as the only argument.
     */
    suspend fun isOnline(uid: String): BaseBean{
        return apiService.buyHammer(uid)!!
    }

    /**
     * Nine strings go to sendRedPacket in declaration order, so adding or reordering one must
     * match the service signature slot by slot. Unlike the other suspend members, this returns the
     * service result without !!, so no NullPointerException is raised at this point.
     */
    suspend fun sendRedPacket(room_id: String,diamonds: String,split_count: String,split_type: String,say_text: String,need_follow: String,realm_notice: String,secret_status: String,secret_order: String): RedPacketBean{
        return apiService.sendRedPacket(room_id,diamonds,split_count,split_type,say_text,need_follow,realm_notice,secret_status,secret_order)
    }

    suspend fun getSquareInfo(): List<MakeFriendBean>{
        return apiService.fetchSquareInfo()!!
    }

    /**
     * Same service call as deleteRoomItem near the end, with room_id and type in the same
     * positions.
     */
    suspend fun buyGuard(room_id: String,type: String): BaseBean{
        return apiService.buyGuard(room_id,type)!!
    }

    /**
     * Sends room_id, rid, msg to setDeployList. The setDeployList member at the end fills those
     * positions with type, room_id, content.
     */
    suspend fun sendMsg(room_id: String,rid: String,msg: String): BaseBean{
        return apiService.setDeployList(room_id,rid,msg)!!
    }

    suspend fun squareList(room_id: String): RoomListBean{
        return apiService.fetchPartyRoomList(room_id)!!
    }

    suspend fun getPkConfig(room_uid: String): CommonParseModel<PkConfigInfo>{
        return apiService.getPkConfig(room_uid)!!
    }

    suspend fun hours(room_id: String,type: String): MicStatusBean{
        return apiService.changeRadioChatMic(room_id,type)!!
    }

    /**
     * Returns the nested JoinChatBean.HostInfoBean type, not a wrapper, and shares its endpoint
     * with fetchHostInfo.
     */
    suspend fun queueExit(room_id: String): JoinChatBean.HostInfoBean{
        return apiService.fetchChatInfo(room_id)!!
    }

    suspend fun silverEggIndex(): EggIndexBean{
        return apiService.fetchEggIndex()!!
    }

    suspend fun silverEggRank(type: String): List<EggRankBean>{
        return apiService.fetchSilverEggRank(type)!!
    }

    suspend fun linkMic(room_id: String): CommonParseModel<JoinChatBean>{
        return apiService.fetchHouseInfo(room_id)!!
    }

    /**
     * cat_id and num go to smashSilverEgg in the second and third slots. fetchGiftListByType
     * reaches the same endpoint with type and show there.
     */
    suspend fun giftList(room_id: String,cat_id: String,num: String): List<GiftInfo>{
        return apiService.smashSilverEgg(room_id,cat_id,num)!!
    }

    suspend fun watchingList(room_id: String): CommonListResult<UserInfo>{
        return apiService.fetchChatApplyList(room_id)!!
    }

    suspend fun goods(): CommonListResult<HatAddressBean>{
        return apiService.fetchHatAddress()!!
    }

    /**
     * Four strings pass positionally to blackOperate. The blackOperate member at the end uses uid,
     * ouid, room_id, command for the same slots.
     */
    suspend fun sendChat(room_id: String,txt: String,gift_id: String,extend: String): CommonParseModel<BaseBean>{
        return apiService.blackOperate(room_id,txt,gift_id,extend)!!
    }

    suspend fun checkHeart(room_id: String): BaseBean{
        return apiService.applyRadioChat(room_id)!!
    }

    suspend fun appList(): List<RoomlabelBean>{
        return apiService.fetchRoomLabels()!!
    }

    /**
     * Seven strings are forwarded in order to updateRadioChatSettings. The member of that name at
     * the end sends a different set of seven values through the same signature.
     */
    suspend fun auth(user_id: String,login_key: String,class_type: String,sign: String,token: String,device: String,spcToken: String): BaseBean{
        return apiService.updateRadioChatSettings(user_id,login_key,class_type,sign,token,device,spcToken)!!
    }

    suspend fun eggCost(cat_id: String): EggIndexBean{
        return apiService.fetchChatEggIndex(cat_id)!!
    }

    /**
     * Eleven strings pass positionally to createChat, with spcToken last. Any change to the
     * service's parameter order must be mirrored here, because every argument is a String and the
     * compiler cannot catch a swap.
     */
    suspend fun create(room_id: String,name: String,cover: String,ext: String,room_type: String,bgpic: String,notice: String,bulletin: String,password: String,pit_pay_type: String,spcToken: String): CommonParseModel<CreateChatBean>{
        return apiService.createChat(room_id,name,cover,ext,room_type,bgpic,notice,bulletin,password,pit_pay_type,spcToken)!!
    }

    suspend fun appearUser(rid: String,uid: String): AppearBean{
        return apiService.reportSpeak(rid,uid)!!
    }

    /**
     * Shares deleteMyMusic with the deleteMyMusic member at the end: room_id and name here, uid
     * and id there.
     */
    suspend fun updateName(room_id: String,name: String): CommonParseModel<BaseBean>{
        return apiService.deleteMyMusic(room_id,name)!!
    }

    /**
     * Another eleven-string positional call ending in spcToken. It differs from create by sending
     * is_like and is_safe and by omitting ext and pit_pay_type.
     */
    suspend fun updateRadio(room_id: String,name: String,room_type: String,bgpic: String,is_like: String,is_safe: String,notice: String,bulletin: String,cover: String,password: String,spcToken: String): CommonParseModel<BaseBean>{
        return apiService.updateChatSettings(room_id,name,room_type,bgpic,is_like,is_safe,notice,bulletin,cover,password,spcToken)!!
    }

    suspend fun getApplyList(room_id: String): ApplyInfoList{
        return apiService.fetchRadioApplyList(room_id)!!
    }

    suspend fun addChatCategory(room_id: String,rid: String): BaseBean{
        return apiService.sendChatSquare(room_id,rid)!!
    }

    /**
     * cost_type is an Int here.
     */
    suspend fun configSteam(cost_type: Int): CommonParseModel<ExplainBean>{
        // The Int is forwarded straight through. fetchExplain near the end calls the same endpoint
        // with the same value.
        return apiService.fetchSmTreasureConfig(cost_type)!!
    }

    suspend fun addTime(room_uid: String): CommonParseModel<PkOverTimeBean>{
        return apiService.addPkTime(room_uid)!!
    }

    suspend fun getWatchChat(room_id: String): CommonListResult<MsgHistoryBean>{
        return apiService.fetchChatHistory(room_id)!!
    }

    suspend fun fetchBroadcastList(page: Int,type: Int): CommonListResult<BroadcastBean>{
        // The arguments are swapped on the way through: callers give page then type, but the
        // service receives type then page. fetchBroadcastList(2, 1) therefore sends type 1 and
        // page 2, and fetchBroadcasts swaps them the same way.
        return apiService.fetchBroadcastList(type,page)!!
    }

    suspend fun radioChatDown(room_id: String): EggRecordBean{
        return apiService.fetchSilverEggRecord(room_id)!!
    }

    suspend fun getJoinInfo(room_id: String,uid: String,num: String): CommonParseModel<JoinChatBean>{
        // joinChat near the end reaches the same service method, with password in the second slot
        // where this passes uid.
        return apiService.joinChat(room_id,uid,num)!!
    }

    suspend fun closeSuper(room_id: String,uid: String,type: String): MicStatusBean{
        return apiService.radioChatBarley(room_id,uid,type)!!
    }

    suspend fun voiceOpen(room_id: String): BaseBean{
        return apiService.closeSuperRoom(room_id)!!
    }

    suspend fun silverEggJackpot(): List<JackpotBean>{
        return apiService.fetchSilverEggJackpot()!!
    }

    suspend fun roomRank(room_id: String,type: String): RoomRankBean{
        return apiService.fetchRadioRankList(room_id,type)!!
    }

    suspend fun heartPkRank(type: String,score: String): CommonListResult<HeartPkRankBean>{
        return apiService.fetchPkRank(type,score)!!
    }

    suspend fun muliftup(room_id: String,txt: String,gift_id: String,num: String): CommonParseModel<Any>{
        return apiService.followUser(room_id,txt,gift_id,num)!!
    }

    suspend fun getLabel(rid: String): List<String>{
        return apiService.fetchDeployList(rid)!!
    }

    suspend fun arrange(room_id: String,rid: String,pit_pay_type: String): CommonParseModel<BaseBean>{
        // Same switchChat call as update, with rid and pit_pay_type in the slots update fills with
        // type and is_open.
        return apiService.switchChat(room_id,rid,pit_pay_type)!!
    }

    /**
     * page is a String here, while fetchBroadcastList, roomRankList, managerList and blackList take
     * page as an Int.
     */
    suspend fun roomList(page: String): RoomListBean{
        // The page string is handed through as-is. An empty or non-numeric value is not checked
        // here.
        return apiService.fetchStationRoomList(page)!!
    }

    suspend fun grab(room_id: String,type_id: String,box_id: String): GotRedPacketBean{
        // Same endpoint as grabRedPacket near the end, whose second and third slots are named
        // collection_id and secret_order.
        return apiService.grabRedPacket(room_id,type_id,box_id)!!
    }

    suspend fun setRole(room_id: String,ouid: String,uid: String): CommonParseModel<RoleSetBean>{
        // Identical forwarding to fetchRoleSet, with arguments in the same order.
        return apiService.operateManager(room_id,ouid,uid)!!
    }

    suspend fun andian(room_id: String,uid: String,type: String): MicStatusBean{
        return apiService.lockRadioChatMic(room_id,uid,type)!!
    }

    suspend fun getPkInfo(room_id: String): CommonParseModel<PkInfo>{
        return apiService.fetchPkTeam(room_id)!!
    }

    suspend fun reconnect(room_id: String): ReconnectionBean{
        return apiService.reconnectChat(room_id)!!
    }

    suspend fun setManager(room_id: String,uid: String): CommonParseModel<ManagerInfoBean>{
        // Calls fetchRoomUserList and returns ManagerInfoBean. fetchManagerInfo reaches the same
        // endpoint with uid in the first slot.
        return apiService.fetchRoomUserList(room_id,uid)!!
    }

    suspend fun room(room_id: String,type: String): RoomRadioCharmRank1Bean{
        return apiService.fetchRadioExternalRank(room_id,type)!!
    }

    suspend fun configPk(room_id: String,type: String,config_type: String): CommonParseModel<HashMap<String,String>>{
        // The result wraps a plain String-to-String map, so callers read its keys by name with no
        // typed model.
        return apiService.setWheatDownTime(room_id,type,config_type)!!
    }

    suspend fun createRadioChat(name: String,icon: String,note: String,label: String,backdrop: String): CreateChatBean{
        return apiService.createRadioChat(name,icon,note,label,backdrop)!!
    }

    suspend fun getLabelRooms(cat_id: String): RoomListBean{
        return apiService.fetchPersonalRoomList(cat_id)!!
    }

    suspend fun kickUser(room_id: String,user_id: String,uid: String): CommonParseModel<Any>{
        return apiService.kickChatUser(room_id,user_id,uid)!!
    }

    suspend fun setPkTime(room_id: String): CommonParseModel<PkSyncTimeBean>{
        return apiService.syncPkTime(room_id)!!
    }

    suspend fun watchDown(room_id: String,uid: String,type: String): MicStatusBean{
        return apiService.auditRadioChatApply(room_id,uid,type)!!
    }

    suspend fun fetchRedPacketBaseData(room_id: String): RedPacketBaseBean{
        return apiService.fetchRedPacketBaseData(room_id)!!
    }

    suspend fun searchKeyword(key: String,page: String): CommonListResult<MusicBean>{
        return apiService.searchHotMusic(key,page)!!
    }

    suspend fun enterPkPunishment(room_uid: String): CommonParseModel<PkPunishmentBean>{
        return apiService.enterPkPunishment(room_uid)!!
    }

    suspend fun canPush(num: String,spcToken: String): CommonParseModel<BaseBean>{
        // Sends no room identifier, only num and spcToken, to applyChat.
        return apiService.applyChat(num,spcToken)!!
    }

    suspend fun socitary(uid: String,type: String,socitary: String,spcToken: String): CommonParseModel<BaseBean>{
        return apiService.closeChatUserMic(uid,type,socitary,spcToken)!!
    }

    suspend fun pitExpire(room_id: String,uid: String,expire_day: String,spcToken: String): CommonParseModel<BaseBean>{
        // Forwards to updateBlackList. The member of that name at the end passes uid, ouid,
        // room_id, command through the same four slots.
        return apiService.updateBlackList(room_id,uid,expire_day,spcToken)!!
    }

    suspend fun reSyncTime(room_id: String): BaseBean{
        return apiService.buySilverHammer(room_id)!!
    }

    suspend fun muloff(room_id: String,txt: String,gift_id: String): CommonParseModel<Any>{
        return apiService.switchHat(room_id,txt,gift_id)!!
    }

    suspend fun forbid(admin_pass: String,rid: String,uname: String,is_auth: String): CommonParseModel<MicStatusBean>{
        return apiService.forbidChatMic(admin_pass,rid,uname,is_auth)!!
    }

    suspend fun inviteChatMic(room_id: String,user_id: String,uid: String): CommonParseModel<MicStatusBean>{
        return apiService.inviteChatMic(room_id,user_id,uid)!!
    }

    suspend fun giftConfig(id: String): ExchangeGiftBean{
        return apiService.exchangeFragment(id)!!
    }

    suspend fun geiindex(room_id: String,type: String,time: String): List<GiftInfo>{
        return apiService.smashEgg(room_id,type,time)!!
    }

    suspend fun chatDown(room_id: String,user_id: String,uid: String): CommonParseModel<MicStatusBean>{
        return apiService.chatDown(room_id,user_id,uid)!!
    }

    suspend fun login(): String{
        // Returns the raw String from fetchSilverEggRule, the same call fetchRoomToken makes.
        return apiService.fetchSilverEggRule()!!
    }

    suspend fun closePk(room_id: String,uid: String,type: String): CommonParseModel<PkInfo>{
        // Same startPk service call as startPk near the end, which names its slots room_uid,
        // time_option, punishment.
        return apiService.startPk(room_id,uid,type)!!
    }

    suspend fun switchChat(room_id: String,rid: String): MicStatusBean{
        return apiService.radioChatDown(room_id,rid)!!
    }

    suspend fun searchMy(key: String,page: String): CommonListResult<MusicBean>{
        return apiService.searchMyMusic(key,page)!!
    }

    suspend fun getWatchList(room_id: String,page: String): CommonListResult<UserInfo>{
        return apiService.fetchRoomListInfo(room_id,page)!!
    }

    suspend fun guardWeekRank(room_id: String): List<GuardWeekRankBean>{
        return apiService.fetchRegimentWeekRank(room_id)!!
    }

    suspend fun gotRedPacket(box_id: String): CommonParseModel<BaseBean>{
        return apiService.clearScreen(box_id)!!
    }

    suspend fun watchAppear(room_id: String,uid: String,type: String): CommonParseModel<MicStatusBean>{
        return apiService.changeChatMic(room_id,uid,type)!!
    }

    suspend fun userList(room_id: String): List<UserInfo>{
        return apiService.fetchRoomUidList(room_id)!!
    }

    suspend fun finishRadio(room_id: String): LiveFinishBean{
        return apiService.closeRadioChat(room_id)!!
    }

    suspend fun roomUserInfo(room_id: String,user_id: String): CommonParseModel<RoomUserInfo>{
        return apiService.fetchConsumerInfo(room_id,user_id)!!
    }

    suspend fun enterRoom(room_id: String): CommonParseModel<EnterRoomBean>{
        return apiService.enterRoom(room_id)!!
    }

    suspend fun pitHouseInfo(room_id: String,box_id: String): CommonParseModel<PitHouseBean>{
        return apiService.fetchPitInfoByUid(room_id,box_id)!!
    }

    suspend fun heartBeat(room_id: String): CommonParseModel<HeartBeatBean>{
        return apiService.sendMikeHeart(room_id)!!
    }

    suspend fun bannerList(room_id: String,type: String,position: String): ArrayList<BannerBean>{
        // Arguments are reordered because the service takes type, position, room_id.
        // bannerList("9", "1", "2") therefore sends type "1", position "2", room_id "9".
        // bannerListByPage keeps room_id first because fetchRoomBanners takes it there.
        return apiService.fetchRadioBannerInfo(type,position,room_id)!!
    }

    suspend fun bannerListByPage(room_id: String,type: String,position: String,page: String): CommonListResult<BannerBean>{
        return apiService.fetchRoomBanners(room_id,type,position,page)!!
    }

    suspend fun roomLabelList(): List<RoomlabelBean>{
        return apiService.fetchRadioRoomLabels()!!
    }

    suspend fun textStatus(room_id: String,type: String): CommonParseModel<TextStatusBean>{
        return apiService.verifyChatStatus(room_id,type)!!
    }

    suspend fun micUp(room_id: String,uid: String,type: String,value: String): CommonParseModel<MicStatusBean>{
        // micUp and inviteMic send exactly the same chatBarley request with the same four
        // arguments. They differ only in the name callers use.
        return apiService.chatBarley(room_id,uid,type,value)!!
    }

    suspend fun inviteMic(room_id: String,uid: String,type: String,value: String): CommonParseModel<MicStatusBean>{
        return apiService.chatBarley(room_id,uid,type,value)!!
    }

    suspend fun eggRank(type: String): List<EggRankBean>{
        return apiService.fetchEggRank(type)!!
    }

    suspend fun eggRecord(page: String): EggRecordBean{
        return apiService.fetchEggRecord(page)!!
    }

    suspend fun musicList(key: String,page: String): CommonListResult<MusicBean>{
        return apiService.fetchFamilyMusic(key,page)!!
    }

    suspend fun hotMusicList(key: String,page: String): CommonListResult<MusicBean>{
        return apiService.fetchHotMusicLibrary(key,page)!!
    }

    suspend fun myMusicList(key: String,page: String): CommonListResult<MusicBean>{
        return apiService.fetchMyMusicLibrary(key,page)!!
    }

    suspend fun redPacketRank(box_id: String): RedPacketRankBean{
        return apiService.fetchRedPacketGrabList(box_id)!!
    }

    suspend fun getToken(): String{
        // Returns the raw String from fetchEggRule, the same call fetchRoomId makes.
        return apiService.fetchEggRule()!!
    }

    suspend fun follow(room_id: String,user_id: String): CommonParseModel<FollowResultBean>{
        return apiService.collectChat(room_id,user_id)!!
    }

    suspend fun exchangeInfo(): ExchangeBean{
        return apiService.fetchExchangeList()!!
    }

    suspend fun eggJackpot(): List<JackpotBean>{
        return apiService.fetchEggJackpot()!!
    }

    suspend fun updateRoom(room_id: String,name: String,cover: String,notice: String,room_type: String,spcToken: String): CommonParseModel<BaseBean>{
        return apiService.addMyMusic(room_id,name,cover,notice,room_type,spcToken)!!
    }

    suspend fun roomRankList(type: Int,room_id: String,page: Int,size: Int): CommonParseModel<RoomRankBean>{
        // Forwards the three Int arguments unchanged. fetchRoomRankPage reaches the same endpoint
        // with posi, room_id, type, tag.
        return apiService.fetchRoomRank(type,room_id,page,size)!!
    }

    suspend fun managerList(room_id: String,uid: String,type: String,page: Int): CommonListResult<ManagerBean>{
        return apiService.searchManagers(room_id,uid,type,page)!!
    }

    suspend fun blackList(room_id: String,type: Int,page: Int,size: Int): CommonParseModel<BlackUserBean>{
        // room_id is a String and the three remaining slots are Int. fetchBlackUsers uses the same
        // signature, passing uid first.
        return apiService.fetchBlackList(room_id,type,page,size)!!
    }

    // The names the room, music, egg, rank, guard and broadcast VMs call, each over its endpoint.
    suspend fun fetchExplain(type: Int) = apiService.fetchSmTreasureConfig(type)!!
    /**
     * Expression bodies infer their return types from RoomService, so changing a service return
     * type silently changes these public signatures. Each one still turns a null result into a
     * NullPointerException through !!.
     */
    suspend fun grabRedPacket(room_id: String, collection_id: String, secret_order: String) = apiService.grabRedPacket(room_id, collection_id, secret_order)!!
    suspend fun fetchRedPacketRank(collection_id: String) = apiService.fetchRedPacketGrabList(collection_id)!!
    suspend fun fetchMsgHistory(room_id: String) = apiService.fetchChatHistory(room_id)!!
    suspend fun fetchExchangeList() = apiService.fetchExchangeList()!!
    suspend fun fetchExchangeGift(id: String) = apiService.exchangeFragment(id)!!
    /**
     * changeChatMic gets uid, room_id, way here. watchAppear above passes room_id, uid, type
     * through the same three slots.
     */
    suspend fun updateMicStatus(uid: String, room_id: String, way: String) = apiService.changeChatMic(uid, room_id, way)!!
    suspend fun fetchLiveFinish(room_id: String) = apiService.closeRadioChat(room_id)!!
    /**
     * The only member that reaches clearMic.
     */
    suspend fun clearMike(uid: String, room_id: String, way: String) = apiService.clearMic(uid, room_id, way)!!
    suspend fun closeChat(uid: String, room_id: String, user_id: String, type: String) = apiService.closeChatUserMic(uid, room_id, user_id, type)!!
    suspend fun fetchHeartBeat(room_id: String) = apiService.sendMikeHeart(room_id)!!
    suspend fun fetchMusicList(uid: String, page: String) = apiService.fetchFamilyMusic(uid, page)!!
    suspend fun searchMyMusic(uid: String, keyword: String) = apiService.searchMyMusic(uid, keyword)!!
    suspend fun deleteMyMusic(uid: String, id: String) = apiService.deleteMyMusic(uid, id)!!
    suspend fun fetchHotMusicLibrary(uid: String, page: String) = apiService.fetchHotMusicLibrary(uid, page)!!
    suspend fun fetchMyMusicLibrary(uid: String, page: String) = apiService.fetchMyMusicLibrary(uid, page)!!
    suspend fun searchHotMusic(uid: String, keyword: String) = apiService.searchHotMusic(uid, keyword)!!
    suspend fun addMyMusic(uid: String, url: String, name: String, size: String, singer: String, uploader: String) = apiService.addMyMusic(uid, url, name, size, singer, uploader)!!
    suspend fun fetchHostInfo(room_id: String) = apiService.fetchChatInfo(room_id)!!
    suspend fun houseInfo(room_id: String) = apiService.fetchHouseInfo(room_id)!!
    /**
     * Here room_id is typed Int and fills the last slot, whereas blackList passes a String room_id
     * first.
     */
    suspend fun fetchBlackUsers(uid: String, inx: Int, seq: Int, room_id: Int) = apiService.fetchBlackList(uid, inx, seq, room_id)!!
    suspend fun fetchManagerInfo(uid: String, room_id: String) = apiService.fetchRoomUserList(uid, room_id)!!
    suspend fun fetchRoomLabelsAll() = apiService.fetchRoomLabels()!!
    suspend fun fetchRoomLabels() = apiService.fetchRadioRoomLabels()!!
    suspend fun blackOperate(uid: String, ouid: String, room_id: String, command: String) = apiService.blackOperate(uid, ouid, room_id, command)!!
    suspend fun updateBlackList(uid: String, ouid: String, room_id: String, command: String) = apiService.updateBlackList(uid, ouid, room_id, command)!!
    suspend fun updateRadioChatSettings(room_id: String, name: String, icon: String, note: String, label: String, type: String, backdrop: String) = apiService.updateRadioChatSettings(room_id, name, icon, note, label, type, backdrop)!!
    suspend fun setDeployList(type: String, room_id: String, content: String) = apiService.setDeployList(type, room_id, content)!!
    suspend fun fetchRoleSet(room_id: String, ouid: String, uid: String) = apiService.operateManager(room_id, ouid, uid)!!
    suspend fun fetchManagers(uid: String, room_id: String, keyword: String, page: Int) = apiService.searchManagers(uid, room_id, keyword, page)!!
    suspend fun fetchRoomTags(type: String) = apiService.fetchDeployList(type)!!
    suspend fun switchHat(uid: String, type: String, room_id: String) = apiService.switchHat(uid, type, room_id)!!
    suspend fun fetchRoomRank(room_id: String, type: String) = apiService.fetchRadioRankList(room_id, type)!!
    /**
     * Forwards posi, room_id, type, tag into the four slots roomRankList fills with type, room_id,
     * page, size.
     */
    suspend fun fetchRoomRankPage(posi: Int, room_id: String, type: Int, tag: Int) = apiService.fetchRoomRank(posi, room_id, type, tag)!!
    suspend fun fetchCharmRank(anchor_id: String, type: String) = apiService.fetchRadioExternalRank(anchor_id, type)!!
    suspend fun fetchHeartPkRank(room_uid: String, type: String) = apiService.fetchPkRank(room_uid, type)!!
    suspend fun fetchGuard(room_id: String) = apiService.fetchRegimentInfo(room_id)!!
    suspend fun fetchGuardWeekRank(room_id: String) = apiService.fetchRegimentWeekRank(room_id)!!
    /**
     * Reaches buyGuard, the same endpoint as buyGuard above, with room_id and type in the same
     * order.
     */
    suspend fun deleteRoomItem(room_id: String, type: String) = apiService.buyGuard(room_id, type)!!
    suspend fun fetchGiftList(room_id: String, type: String, show: String) = apiService.smashEgg(room_id, type, show)!!
    suspend fun fetchGiftListByType(room_id: String, type: String, show: String) = apiService.smashSilverEgg(room_id, type, show)!!
    suspend fun fetchEggRecordByRoom(page: String) = apiService.fetchEggRecord(page)!!
    /**
     * The names cross over here. fetchEggRecord reaches fetchSilverEggRecord, while
     * fetchEggRecordByRoom above reaches fetchEggRecord, as eggRecord does.
     */
    suspend fun fetchEggRecord(page: String) = apiService.fetchSilverEggRecord(page)!!
    suspend fun fetchEggIndex() = apiService.fetchEggIndex()!!
    suspend fun fetchEggIndexByRoom(room_id: String) = apiService.fetchChatEggIndex(room_id)!!
    suspend fun fetchRoomId() = apiService.fetchEggRule()!!
    suspend fun fetchRoomToken() = apiService.fetchSilverEggRule()!!
    suspend fun fetchEggRankList(type: String) = apiService.fetchEggRank(type)!!
    /**
     * The same crossing applies: fetchEggRank reaches fetchSilverEggRank, and fetchEggRankList
     * reaches fetchEggRank, as eggRank does.
     */
    suspend fun fetchEggRank(type: String) = apiService.fetchSilverEggRank(type)!!
    suspend fun fetchJackpots() = apiService.fetchEggJackpot()!!
    suspend fun fetchJackpotList() = apiService.fetchSilverEggJackpot()!!
    suspend fun fetchRoomNotify(number: String) = apiService.buyHammer(number)!!
    /**
     * Shares buySilverHammer with reSyncTime, passing one string as the only argument.
     */
    suspend fun fetchRoomCount(number: String) = apiService.buySilverHammer(number)!!
    /**
     * Swaps page and type before the call, exactly as fetchBroadcastList does.
     */
    suspend fun fetchBroadcasts(page: Int, type: Int) = apiService.fetchBroadcastList(type, page)!!
    suspend fun fetchRoomStatus(content: String) = apiService.sendBroadcast(content)!!
    suspend fun joinChat(room_id: String, password: String, uid: String) = apiService.joinChat(room_id, password, uid)!!
    suspend fun fetchPitInfo(room_id: String) = apiService.fetchPitInfo(room_id)!!
    suspend fun fetchApplyList(room_id: String) = apiService.fetchChatApplyList(room_id)!!
    suspend fun auditApply(room_id: String, type: String, uid: String) = apiService.auditChatApply(room_id, type, uid)!!
    suspend fun fetchUserCard(uid: String, muid: String, room_id: String) = apiService.fetchUserInfoCard(uid, muid, room_id)!!
    suspend fun reportChat(uid: String, id: String, report_object: String, type: String) = apiService.reportChat(uid, id, report_object, type)!!
    /**
     * The fourth service argument is always the empty string. muliftup above fills that slot with
     * num instead.
     */
    suspend fun followUser(uid: String, type: String, followuid: String) = apiService.followUser(uid, type, followuid, "")!!
    suspend fun forbidMic(room_id: String, user_id: String, type: String, uid: String) = apiService.forbidChatMic(room_id, user_id, type, uid)!!
    /**
     * The only member that reaches lockChatMic; andian above goes to lockRadioChatMic.
     */
    suspend fun lockMic(uid: String, room_id: String, way: String, type: String) = apiService.lockChatMic(uid, room_id, way, type)!!
    suspend fun closeChatScreen(uid: String, room_id: String, type: String) = apiService.closeChatScreen(uid, room_id, type)!!
    suspend fun closeSuperRoom(room_id: String) = apiService.closeSuperRoom(room_id)!!
    suspend fun clearScreen(room_id: String) = apiService.clearScreen(room_id)!!
    suspend fun startPk(room_uid: String, time_option: String, punishment: String) = apiService.startPk(room_uid, time_option, punishment)!!
    suspend fun endPk(room_uid: String) = apiService.endPk(room_uid)!!
    suspend fun syncPkTime(room_uid: String) = apiService.syncPkTime(room_uid)!!
    suspend fun setWheatDownTime(uid: String, wheat_str: String, room_id: String) = apiService.setWheatDownTime(uid, wheat_str, room_id)!!
    /**
     * Same call as userList, returning a plain List<UserInfo> rather than a paged
     * CommonListResult.
     */
    suspend fun fetchRoomUidList(room_id: String) = apiService.fetchRoomUidList(room_id)!!
}
