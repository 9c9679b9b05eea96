package com.galmeto.base.service

import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.room.BroadcastBean
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.bean.DrawFreeBean
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.HighRecomModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.bean.user.BannerModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * url只需要配置在方法上
 */
interface TabService {
    /**
     * 活动统计
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/App/activityCount")
    @AutoApi(filterCommonParseModel = false)
    fun activityCount(
        @Field("app") app: Int,
        @Field("uid") uid: String
    ): Observable<CommonParseModel<Any>>


    /**
     * 广播列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/broadcast_list")
    @AutoApi(filterCommonParseModel = false)
    fun broadcastList(
        @Field("type") type: String,
        @Field("page") page: String
    ): Observable<CommonListResult<BroadcastBean>>




    /**
     * 点赞
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/allactivity/JL_dynamic_point")
    @AutoApi(filterCommonParseModel = false)
    fun clickLike(
        @Field("uid") uid: String,
        @Field("id") id: String,
        @Field("type") type: Int
    ):Observable<CommonParseModel<Any>>

    /**
     * 扑克牌抽奖是否免费
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/app/drawPokerIsFree")
    @AutoApi(filterCommonParseModel = false)
    fun drawPokerIsFree(@Field("uid") uid: String):Observable<CommonParseModel<DrawFreeBean>>

    /**
     * 进入直播间（新）
     *
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/enterroom")
    @AutoApi(filterCommonParseModel = false)
    fun enterroom(
        @Field("uid") uid: String,
        @Field("rid") rid: String,
        @Field("secret") secret: String
    ): Observable<CommonParseModel<NewEnterModel>>

    /**
     * 首页banner
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/lunbo")
    @AutoApi(filterCommonParseModel = false)
    fun getBanner(
        @Field("uid") uid: String
    ):
            Observable<CommonListResult<BannerModel>>

    /**
     * 获取列表收藏房间
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/collect_list")
    @AutoApi(filterCommonParseModel = false)
    fun getCollectList(@Field("uid") uid: String):Observable<CommonListResult<VoiceHostModel>>

    /**
     *  自定义主播接口
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/App/customAnchorList")
    @AutoApi(filterCommonParseModel = false)
    fun getCustomAnchorList(
        @Field("app") app: Int,
        @Field("uid") uid: String,
        @Field("is_random") is_random: Int
    ):Observable<CommonListResult<CustomAnchorBean>>

    /**
     *  获取动态列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/allactivity/MT_dynamic_content")
    @AutoApi(filterCommonParseModel = false)
    fun getDynamicData(
        @Field("uid") uid: String,
        @Field("page") page: Int,
        @Field("type") type: Int
    ):Observable<CommonListResult<DynamicBean>>

    /**
     * 获取管理员列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/groupmanage")
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ):Observable<CommonListResult<MangerModel>>


    /**
     * 根据标签id获取房间列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/label_room_list")
    @AutoApi(filterCommonParseModel = false)
    fun getLabelRoomList(@Field("label") label: Int):Observable<CommonListResult<VoiceHostModel>>



    /**
     *  获取推荐主播列表
     */

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/app/getConfigSmallAnchorList")
    @AutoApi(filterCommonParseModel = false)
    fun getRecomList(
        @Field("app") app: String,
        @Field("uid") uid: String,
        @Field("num") num: String,
        @Field("cpi") cpi: String
    ):Observable<CommonListResult<HighRecomModel>>


    /**
     * 直播列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/livelist")
    @AutoApi(filterCommonParseModel = false)
    fun getRmLiveList(
        @Field("uid") uid: String,
        @Field("posi") posi: String,
        @Field("limit") limit: String,
        @Field("iscryptshow") iscryptshow: String,
        @Field("cpi") cpi: String
    ):Observable<CommonListResult<LiveModel>>


    /**
     * 热门语音房间
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/hot_list")
    @AutoApi(filterCommonParseModel = false)
    fun getVoiceLiveList(@Field("uid") uid: String ):Observable<CommonParseModel<VoiceModel>>

    /**
     *  房间排行榜
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/rank")
    @AutoApi(filterCommonParseModel = false)
    fun getVoiceRankList(@Field("posi") posi: Int,
                         @Field("type") type: Int,
                         @Field("tag") tag: Int):Observable<CommonParseModel<RoomRankBean>>

    /**
     * 邀请列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/inviteList")
    @AutoApi(filterCommonParseModel = false)
    fun inviteList(@Field("uid") uid: String):Observable<CommonListResult<LiveModel>>

    /**
     * 关注取关
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/follow")
    @AutoApi(filterCommonParseModel = false)
    fun setFollow(
        @Field("uid") uid: String,
        @Field("followuid") followuid: String,
        @Field("type") type: String,
        @Field("rename") rename: String
    ):Observable<CommonParseModel<Any>>

}
