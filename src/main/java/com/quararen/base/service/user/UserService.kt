package com.quararen.base.service.user

import com.quararen.base.TTService
import com.quararen.base.been.BaseBean
import com.quararen.base.been.BuyNobleBean
import com.quararen.base.been.ChatLevelBean
import com.quararen.base.been.ConversationBean
import com.quararen.base.been.FansGroupInfoModel
import com.quararen.base.been.FollowBean
import com.quararen.base.been.FriendsBean
import com.quararen.base.been.FrozenDiamondsBean
import com.quararen.base.been.GiftHistoryBean
import com.quararen.base.been.GiftWallBean
import com.quararen.base.been.HomepageBean
import com.quararen.base.been.HotPartyBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.IdentifyInfoBean
import com.quararen.base.been.IsBlackBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.LoveBean
import com.quararen.base.been.MessageBean
import com.quararen.base.been.NewUserGiftPack
import com.quararen.base.been.NobleBean
import com.quararen.base.been.OwnAdressBean
import com.quararen.base.been.PerfectBean
import com.quararen.base.been.PreviewBean
import com.quararen.base.been.SignatureBean
import com.quararen.base.been.SmsOverseas
import com.quararen.base.been.UserHomePageBean
import com.quararen.base.been.UserInfo
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * @description: 用户相关服务接口
 */
interface UserService {
    // 登录获取用户基本信息
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/login")
    suspend fun login(
        @Field("type")
        type: String,
        @Field("username")
        username: String,
        @Field("pwd")
        pwd: String,
        @Field("verify_code")
        verify_code: String,
        @Field("face")
        face: String,
        @Field("openid")
        openid: String,
        @Field("unionid")
        unionid: String,
        @Field("gender")
        gender: String,
        @Field("nickname")
        nickname: String,
        @Field("only")
        only: String
    ): LoginModel?

    // 用户认证
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2005/user_authentication")
    suspend fun authenticateUser(
        @Field("name")
        name: String,
        @Field("cardId")
        cardId: String,
        @Field("cellphone")
        cellphone: String,
        @Field("code")
        code: String,
        @Field("cid")
        cid: String,
        @Field("idimg1")
        idimg1: String,
        @Field("idimg2")
        idimg2: String
    ): CommonParseModel<BaseBean>?

    // 编辑用户信息
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2005/edit_info")
    suspend fun editInfo(
        @Field("nickname")
        nickname: String,
        @Field("gender")
        gender: String,
        @Field("birth")
        birth: String,
        @Field("city")
        city: String,
        @Field("signature")
        signature: String,
        @Field("face")
        face: String
    ): BaseBean?

    // 编辑新用户信息
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/new_edit_info")
    suspend fun editNewUserInfo(
        @Field("nickname")
        nickname: String,
        @Field("gender")
        gender: String,
        @Field("birth")
        birth: String,
        @Field("user_code")
        userCode: String,
        @Field("face")
        face: String
    ): PerfectBean?

    // 发送海外验证码
    @AutoApi
    @FormUrlEncoded
    @POST("live/sendSmsOverseas")
    suspend fun sendOverseasSms(
        @Field("cellphone")
        cellphone: String,
        @Field("type")
        type: String,
        @Field("areaCode")
        areaCode: String,
        @Field("uid")
        uid: String
    ): CommonParseModel<SmsOverseas>?

    // 使用装扮
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/use_dress")
    suspend fun useDress(
        @Field("type")
        type: String,
        @Field("id")
        id: String,
        @Field("operate")
        operate: String
    ): BaseBean?

    // 设置IM信息
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/set_im_info")
    suspend fun setImInfo(
        @Field("user_id")
        userId: String,
        @Field("token")
        token: String
    ): ConversationBean?

    // 获取用户信息
    @AutoApi
    @FormUrlEncoded
    @POST("draw2009/own_info")
    suspend fun getOwnInfo(
        @Field("pkg")
        pkg: String
    ): UserInfo?

    // 首页信息
    @AutoApi
    @GET("room2010/home_info")
    suspend fun getHomeInfo(): HotPartyBean?

    // 登录获取用户基本信息
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/login")
    suspend fun loginThirdParty(
        @Field("type") type: String,
        @Field("face") face: String,
        @Field("openid") openid: String,
        @Field("unionid") unionid: String,
        @Field("gender") gender: String,
        @Field("nickname") nickname: String
    ): LoginModel?

    // 修改密码
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2005/change_pwd")
    suspend fun changePassword(
        @Field("pwd") pwd: String,
        @Field("verify_code") verifyCode: String,
        @Field("new_pwd") newPwd: String,
        @Field("repeat_pwd") repeatPwd: String
    ): BaseBean?

    // 登录获取用户基本信息
    @AutoApi(keys = ["type"], defaultValues = ["\"1\""])
    @FormUrlEncoded
    @POST("chat2002/login")
    suspend fun loginByVerifyCode(
        @Field("username") username: String,
        @Field("verify_code") verifyCode: String,
        @Field("type") type: String
    ): LoginModel?

    // 搜索关注关系
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/relation_search")
    suspend fun searchRelations(
        @Field("keyword") keyword: String,
        @Field("type") type: String
    ): List<FriendsBean>?

    // TT粉丝团信息
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("v1/q180/fansGroupMsgInfo")
    suspend fun getFansGroupInfo(
        @Field("auid") auid: String
    ): CommonParseModel<FansGroupInfoModel>?

    // 忘记密码
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/forget_pwd")
    suspend fun resetPassword(
        @Field("user_id") userId: String,
        @Field("mobile") mobile: String,
        @Field("pwd") pwd: String,
        @Field("verify_code") verifyCode: String,
        @Field("new_pwd") newPwd: String,
        @Field("repeat_pwd") repeatPwd: String
    ): BaseBean?

    // 绑定手机号验证
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/update_mobile_bind")
    suspend fun bindMobile(
        @Field("mobile_sign") mobileSign: String,
        @Field("mobile") mobile: String,
        @Field("verify_code") verifyCode: String
    ): BaseBean?

    // 打招呼
    @AutoApi
    @FormUrlEncoded
    @POST("draw2009/say_hello")
    suspend fun sayHello(
        @Field("token") token: String,
        @Field("type") type: String
    ): BaseBean?

    // 获取认证信息
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/info")
    suspend fun getIdentifyInfo(@Field("token") token: String): IdentifyInfoBean?

    // 上传图片
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2005/upload_image")
    suspend fun uploadImage(
        @Field("token") token: String,
        @Field("type") type: String,
        @Field("img_url") imgUrl: String
    ): BaseBean?

    // 绑定支付宝账号
    @AutoApi
    @FormUrlEncoded
    @POST("info2001/bind_alipay_account")
    suspend fun bindAlipayAccount(
        @Field("name") name: String,
        @Field("alipay_account") alipayAccount: String
    ): BaseBean?

    // 获取自己的装扮
    @AutoApi
    @FormUrlEncoded
    @POST("draw2009/own_dress")
    suspend fun getOwnDress(
        @Field("type") type: String
    ): OwnAdressBean?

    // 密码登录
    @AutoApi(keys = ["type"], defaultValues = ["\"4\""])
    @FormUrlEncoded
    @POST("chat2002/login")
    suspend fun loginByPassword(
        @Field("username") username: String,
        @Field("pwd") pwd: String,
        @Field("type") type: String
    ): LoginModel?

    // 操作关注列表
    @AutoApi
    @FormUrlEncoded
    @POST("friends1002/follower_operate")
    suspend fun operateFollower(
        @Field("token") token: String,
        @Field("follower_id") followerId: String
    ): FollowBean?

    // 个人主页
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @FormUrlEncoded
    @POST("user2010/personal_homepage")
    suspend fun getUserHomePage(@Field("user_id") userId: String): UserHomePageBean?

    // 解除授权
    @AutoApi
    @FormUrlEncoded
    @POST("chat2005/remove_warrant")
    suspend fun removeWarrant(
        @Field("type") type: String,
        @Field("verify_code") verifyCode: String,
        @Field("mobile") mobile: String
    ): BaseBean?

    // 拉黑/取消拉黑
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/black_operate")
    suspend fun operateBlacklist(
        @Field("user_id") userId: String,
        @Field("room_id") roomId: String
    ): BaseBean?

    // 点亮爱心
    @AutoApi
    @FormUrlEncoded
    @POST("person1009/light_love")
    suspend fun lightLove(@Field("user_id") userId: String): LoveBean?

    // 绑定手机号
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2005/bind")
    suspend fun bindVerifiedMobile(
        @Field("token") token: String,
        @Field("verify_code") verifyCode: String,
        @Field("mobile") mobile: String
    ): BaseBean?

    // 购买贵族
    @AutoApi
    @FormUrlEncoded
    @POST("user2010/buy")
    suspend fun buyNoble(
        @Field("rank") rank: String,
        @Field("room_id") roomId: String
    ): BuyNobleBean?

    // 删除照片
    @AutoApi
    @FormUrlEncoded
    @POST("draw2009/delete_image")
    suspend fun deleteImage(@Field("img_url") imgUrl: String): BaseBean?

    // 意见反馈
    @AutoApi
    @FormUrlEncoded
    @POST("opinion/feedback")
    suspend fun submitFeedback(
        @Field("token") token: String,
        @Field("note") note: String,
        @Field("mobile") mobile: String
    ): BaseBean?

    // 礼物墙
    @AutoApi
    @FormUrlEncoded
    @POST("user2010/gift_wall")
    suspend fun getGiftWall(
        @Field("user_id") userId: String,
        @Field("page") page: String
    ): GiftWallBean?

    // 聊天等级
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/chat_level")
    suspend fun getChatLevel(@Field("token") token: String): ChatLevelBean?

    // 上传视频
    @AutoApi
    @FormUrlEncoded
    @POST("draw2009/upload_video")
    suspend fun uploadVideo(
        @Field("type") type: String,
        @Field("img_url") imgUrl: String,
        @Field("long") long: String
    ): BaseBean?

    // 解除账号手机号绑定
    @AutoApi
    @FormUrlEncoded
    @POST("chat2005/remove_account_mobile")
    suspend fun removeAccountMobile(
        @Field("mobile") mobile: String,
        @Field("verify_code") verifyCode: String
    ): BaseBean?

    // 确认充值短信
    @AutoApi
    @FormUrlEncoded
    @POST("pay2010/confirm_recharge_sms")
    suspend fun confirmRechargeSms(@Field("verify_code") verifyCode: String): BaseBean?

    // 消息列表
    @AutoApi
    @FormUrlEncoded
    @POST("message2006/info_list")
    suspend fun getMessageList(
        @Field("page") page: String,
        @Field("token") token: String
    ): MessageBean?

    // 冻结钻石
    @AutoApi
    @FormUrlEncoded
    @POST("user/user_balance")
    suspend fun getFrozenDiamonds(@Field("token") token: String): FrozenDiamondsBean?

    // 解除账号三方绑定
    @AutoApi
    @FormUrlEncoded
    @POST("chat2005/remove_account_third")
    suspend fun removeAccountThird(
        @Field("open_id") openId: String,
        @Field("unionid") unionid: String
    ): BaseBean?

    // 关闭青少年模式
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/young_pwd_close")
    suspend fun closeYoungPassword(@Field("young_pwd") youngPwd: String): BaseBean?

    // 获取粉丝列表
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/fans_list")
    suspend fun getFansList(
        @Field("page") page: String,
        @Field("token") token: String
    ): HttpPageDataBean<FriendsBean>?

    // 获取新用户礼物包
    @AutoApi
    @FormUrlEncoded
    @POST("info2009/new_user_gift_pack")
    suspend fun getNewUserGiftPack(@Field("token") token: String): NewUserGiftPack?

    // 获取关注列表
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/follower_list")
    suspend fun getFollowerList(
        @Field("page") page: String,
        @Field("token") token: String
    ): HttpPageDataBean<FriendsBean>?

    // 设置青少年模式密码
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/young_pwd_set")
    suspend fun setYoungPassword(@Field("young_pwd") youngPwd: String): BaseBean?

    // 获取礼物记录
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/gift_record")
    suspend fun getGiftRecord(
        @Field("page") page: String,
        @Field("type") type: String
    ): GiftHistoryBean?

    // 更换手机号验证
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/update_mobile_verify")
    suspend fun verifyMobileUpdate(@Field("verify_code") verifyCode: String): String?

    // 首页
    @AutoApi
    @FormUrlEncoded
    @POST("index2008/index")
    suspend fun getHomepage(
        @Field("token") token: String,
        @Field("offset") offset: String
    ): HomepageBean?

    // 神秘人切换
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/mystery_switch")
    suspend fun switchMystery(@Field("type") type: String): BaseBean?

    // 发送充值验证码
    @AutoApi
    @FormUrlEncoded
    @POST("sms/send_recharge_code")
    suspend fun sendRechargeCode(
        @Field("type") type: String,
        @Field("kind") kind: String
    ): BaseBean?

    // 领取新用户礼物包
    @AutoApi
    @FormUrlEncoded
    @POST("info2009/new_user_gift_receive")
    suspend fun receiveNewUserGift(@Field("token") token: String): BaseBean?

    // 贵族信息
    @AutoApi
    @FormUrlEncoded
    @POST("noble2008/noble_info")
    suspend fun getNobleInfo(@Field("token") token: String): List<NobleBean>?

    // 获取预览图片列表
    @AutoApi
    @FormUrlEncoded
    @POST("user2010/img_list")
    suspend fun getPreviewImages(@Field("token") token: String): List<PreviewBean>?

    // 删除视频
    @AutoApi
    @FormUrlEncoded
    @POST("draw2009/delete_video")
    suspend fun deleteVideo(@Field("type") type: String): BaseBean?

    // 验证青少年模式密码
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/young_pwd_verify")
    suspend fun verifyYoungPassword(@Field("young_pwd") youngPwd: String): BaseBean?

    // 批量获取用户信息
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/user_batch_info")
    suspend fun getUserBatchInfo(@Field("user_ids") userIds: String): List<ConversationBean>?

    // 个人签名
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2007/getUserSignData")
    suspend fun getSignatureData(@Field("token") token: String): SignatureBean?

    // 获取是否拉黑用户
    @AutoApi
    @FormUrlEncoded
    @POST("chat1005/if_black")
    suspend fun isBlacklisted(@Field("user_id") userId: String): IsBlackBean?

    // 签到
    @AutoApi
    @FormUrlEncoded
    @POST("welfare2005/sign")
    suspend fun signIn(@Field("token") token: String): BaseBean?

    // 快捷登录，type 为登录平台
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/login")
    suspend fun fetchLoginFast(@Field("type") type: String): BaseBean?

    // 取消拉黑
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/black_operate")
    suspend fun unblockUser(@Field("user_id") userId: String): BaseBean?

    // 删除标签
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/delete_tag")
    suspend fun deleteTag(@Field("token") token: String): BaseBean?

    // 更新位置
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/update_location")
    suspend fun updateLocation(
        @Field("token") token: String,
        @Field("is_top") isTop: String,
        @Field("no") no: String
    ): BaseBean?
}
