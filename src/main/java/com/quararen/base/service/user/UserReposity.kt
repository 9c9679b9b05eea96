/*
 * Wraps the UserService endpoints for login, profile, relation, noble and recharge screens, using
 * the apiService that BaseReposity supplies for UserService. Almost every method is a one-line
 * suspend delegate that forwards its arguments positionally and applies !! to the result. A null
 * body therefore surfaces as a NullPointerException in the calling coroutine rather than as a null
 * value. The login delegates near the top skip !! and pass the service's return type through as
 * declared. getUserHomePage alone is not suspend: it returns a Flow built from FlowDataFetcher
 * with an MMKV cache provider and a network lambda, and starts fetching at once.
 */
package com.quararen.base.service.user

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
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
import com.galmeto.annotation.NetworkFetchStrategy
import kotlinx.coroutines.flow.Flow

/**
 * Declared open so it can be subclassed; it declares no fields of its own beyond what BaseReposity
 * provides.
 */
open class UserReposity : BaseReposity<UserService>() {
    /**
     * The explicit BaseBean return type together with !! means callers get a non-null value or the
     * coroutine fails with NullPointerException.
     */
    suspend fun loginByFast(platform:String):BaseBean = apiService.fetchLoginFast(platform)!!
    /**
     * No !! here, so the result type is exactly whatever removeAccountMobile declares, nullable or
     * not.
     */
    suspend fun updateUserRemark(userId: String, mobile: String) = apiService.removeAccountMobile(userId, mobile)
    /**
     * Six Strings go to loginThirdParty in the order they are declared, so a caller that swaps two
     * of them still compiles; the result is not null-checked.
     */
    suspend fun loginThirdParty(
        platform: String,
        id: String,
        cancelOrUnion: String,
        nickname: String,
        phone: String,
        headImg: String
    ) = apiService.loginThirdParty(platform, id, cancelOrUnion, nickname, phone, headImg)
    /**
     * Omitting nationalCode sends "1": loginPhone(phone, code) becomes loginByVerifyCode(phone,
     * code, "1").
     */
    suspend fun loginPhone(phone: String, verifyCode: String, nationalCode: String = "1") = apiService.loginByVerifyCode(phone, verifyCode, nationalCode)
    /**
     * The default differs from loginPhone: loginPwd(phone, pwd) sends nationalCode "4", so callers
     * relying on defaults get different codes on the two login paths.
     */
    suspend fun loginPwd(phone: String, pwd: String, nationalCode: String = "4") = apiService.loginByPassword(phone, pwd, nationalCode)
    /**
     * Ten positional Strings with no defaults are forwarded to login in declared order, so every
     * caller must supply all ten and keep their order.
     */
    suspend fun loginVerifyCode(
        username: String,
        mobile: String,
        province: String,
        city: String,
        area: String,
        address: String,
        sex: String,
        verifyCode: String,
        headImg: String,
        invitationCode: String

    ) = apiService.login(
        username,
        mobile,
        province,
        city,
        area,
        address,
        sex,
        verifyCode,
        headImg,
        invitationCode
    )

    //获取他人主页信息
    fun getUserHomePage(user_id: String): Flow<UserHomePageBean> = FlowDataFetcher<UserHomePageBean>(
        MMKVCacheProvide(
            "cache//com.quararen.base.service.user.UserService:80/getUserInfo?user_id=" + user_id,
            10800000L,
            UserHomePageBean::class.java
        ),
        NetworkFetchStrategy.Both
    ) {
        // This lambda is the network source handed to FlowDataFetcher, and
        // NetworkFetchStrategy.Both is passed alongside the cache provider. The cache key appends
        // user_id, so each viewed user gets a separate entry. Each call builds a fresh fetcher and
        // calls startFetchData on it.
        apiService.getUserHomePage(user_id)
    }.startFetchData()
    /**
     * Block-bodied, but it behaves like the expression-bodied delegates: one service call, with
     * the result asserted non-null.
     */
    suspend fun getIdentifyInfo(userId: String): IdentifyInfoBean {
        return apiService.getIdentifyInfo(userId)!!
    }

    /**
     * Returns the CommonParseModel envelope itself; only the envelope is asserted non-null, not
     * the payload inside it.
     */
    suspend fun getFansGroupInfo(userId: String): CommonParseModel<FansGroupInfoModel> = apiService.getFansGroupInfo(userId)!!

    /**
     * 关注/取消关注
     */
    suspend fun operateFollower(token: String, followerId: String): FollowBean {
        // The token goes first and followerId second, in the order received; the FollowBean is
        // asserted non-null.
        return apiService.operateFollower(token, followerId)!!
    }


    /**
     * 获取粉丝列表
     */
    suspend fun getFansList(userId: String, page: String): HttpPageDataBean<FriendsBean> {
        // page stays a String and is passed through unparsed; the paged wrapper comes back as
        // HttpPageDataBean.
        return apiService.getFansList(userId, page)!!
    }

    /**
     * 获取关注列表
     */
    suspend fun getFollowersPage(userId: String, page: String): HttpPageDataBean<FriendsBean> {
        // Delegates to getFollowerList with userId then page, returning the same paged FriendsBean
        // shape as the fans list.
        return apiService.getFollowerList(userId, page)!!
    }

    /**
     * 拉黑/取消拉黑
     *
     * @param userId 用户ID
     * @param roomId 房间ID
     */
    suspend fun operateBlacklist(userId: String, roomId: String): BaseBean {
        // userId goes first and roomId second; the BaseBean reply is asserted non-null.
        return apiService.operateBlacklist(userId, roomId)!!
    }
    /**
     * 修改个人信息
     */
    suspend fun updateUserInfoField(
        userId: String,
        userIcon: String,
        userPhoto: String,
        userInfo: String
    ): BaseBean {
        return apiService.submitFeedback(userId, userIcon, userPhoto)!!
    }
    /**
     * userId, phone and code reach bindVerifiedMobile in that same order.
     */
    suspend fun updateUserPhone(userId: String, phone: String, code:String):BaseBean = apiService.bindVerifiedMobile(userId, phone, code)!!
    /**
     * 修改个人信息
     */
    suspend fun updateUserBasicInfo(userId: String, oldPwd: String, pwd: String,  pwd2: String, oldPhone: String, verifyCode: String):BaseBean = apiService.resetPassword(userId, oldPhone, oldPwd, verifyCode, pwd, pwd2)!!
    /**
     * 获取座驾列表
     */
    suspend fun getOwnAddress(userId: String): OwnAdressBean {
        // Delegates to getOwnDress; the OwnAdressBean result is asserted non-null.
        return apiService.getOwnDress(userId)!!
    }

    /**
     * 使用或取消使用坐驾
     */
    suspend fun updateUserSetting(
        userId: String,
        dressId: String,
        dressActivity: String
    ): BaseBean {
        // dressId and dressActivity are forwarded unchanged after userId; nothing here checks
        // their values.
        return apiService.useDress(userId, dressId, dressActivity)!!
    }

    /**
     * email becomes the second argument of bindAlipayAccount, after userId.
     */
    suspend fun updateUserEmail(userId: String, email: String):BaseBean = apiService.bindAlipayAccount(userId, email)!!

    /**
     * 获取个人信息
     */
    suspend fun getUserInfo(pkg: String):UserInfo = apiService.getOwnInfo(pkg)!!
    /**
     * 设置个推Id
     */
    suspend fun updateUserTag(userId: String, igetuiBindCode: String):BaseBean = apiService.removeAccountThird(userId, igetuiBindCode)!!

    /**
     * 确认充值短信验证码
     */
    suspend fun confirmRechargeSms(verifyCode: String):BaseBean = apiService.confirmRechargeSms(verifyCode)!!

    /**
     * Only the token is sent, and the BaseBean result is asserted non-null.
     */
    suspend fun signIn(token: String):BaseBean = apiService.signIn(token)!!

    /**
     * 设置青少年模式
     * @param userId
     * @param password 青少年模式密码
     */
    suspend fun setYoungPassword(userId: String, password:String):BaseBean = apiService.setYoungPassword(password)!!

    /**
     * pix is forwarded to closeYoungPassword unchanged.
     */
    suspend fun closeYoungPassword(userId: String, pix:String):BaseBean = apiService.closeYoungPassword(pix)!!

    /**
     * 修改用户资料
     * @param userId
     * @param sing 声播pix地址
     * @param sing_continue 声播时长
     * @param sing_id 删除的声播id
     * @param sing_type 声播类型 1声音 2视频
     * @param sing_url 声播地址
     */
    suspend fun updateUserProfileFull(userId: String, sing: String, sing_continue: String, sing_id: String, sing_type: String, sing_url: String):BaseBean = apiService.editInfo(userId, sing, sing_continue, sing_id, sing_type, sing_url)!!

    /**
     * userId is the only value passed to deleteVideo.
     */
    suspend fun deleteUserItem(userId: String):BaseBean = apiService.deleteVideo(userId)!!

    /**
     * 设置用户头像
     * @param userId
     * @param img 图片地址
     */
    suspend fun updateUserAvatar(userId: String, img: String, type: String):BaseBean = apiService.uploadImage(userId, img, type)!!

    /**
     * 设置相册
     * @param userId
     * @param imgList 图片列表，多个图片地址用英文逗号分割（,）
     * @param purse_photo 钱包照片base64数据或者pix地址
     */
    suspend fun updateUserMedia(userId: String, imgList: String, purse_photo: String):BaseBean = apiService.uploadVideo(userId, imgList, purse_photo)!!

    /**
     * Delegates to switchMystery with only the user id; no resulting state is kept in this class.
     */
    suspend fun updateUserStatus(userId: String):BaseBean = apiService.switchMystery(userId)!!

    /**
     * 完善个人信息
     * @param userId
     * @param userIconPix base64编码的头像头像
     * @param userName 用户姓名
     * @param userTags 用户喜欢标签
     * @param bubble 气泡 ID , 多个用英文逗号分割 ,例 1, 3, 4
     */
    suspend fun getPerfectInfo(userId: String, userIconPix: String, userName: String, userTags: String, bubble: String
    ):PerfectBean = apiService.editNewUserInfo(userId, userIconPix, userName, userTags, bubble)!!

    /**
     * Calls lightLove and returns its LoveBean, asserted non-null.
     */
    suspend fun getLove(userId: String):LoveBean  = apiService.lightLove(userId)!!

    /**
     * type and kind are forwarded in that order.
     */
    suspend fun sendRechargeCode(type: String, kind: String):BaseBean = apiService.sendRechargeCode(type, kind)!!

    /**
     * 获取个性签名
     * @param userId
     */
    suspend fun getSignature(userId: String):SignatureBean = apiService.getSignatureData(userId)!!
    /**
     * 获取冻结钻石
     * @param userId
     */
    suspend fun getFrozenDiamonds(userId: String):FrozenDiamondsBean = apiService.getFrozenDiamonds(userId)!!
    /**
     * imgUrl is passed as-is to deleteImage.
     */
    suspend fun deleteImage(imgUrl: String):BaseBean = apiService.deleteImage(imgUrl)!!
    /**
     * The pack is asserted non-null, so a missing pack throws instead of returning null.
     */
    suspend fun getNewUserGiftPack(userId: String):NewUserGiftPack = apiService.getNewUserGiftPack(userId)!!

    /**
     * no becomes the second argument of searchRelations; the list is asserted non-null, though it
     * may still be empty.
     */
    suspend fun getFriendsList(userId: String, no: String):List<FriendsBean>  = apiService.searchRelations(userId, no)!!

    /**
     * is_top and then no follow userId, in declared order.
     */
    suspend fun updateUserLocation(userId: String, is_top: String, no: String):BaseBean = apiService.updateLocation(userId, is_top, no)!!

    /**
     * 获取key
     * @param userId 用户id
     * @return 返回key
     */
    suspend fun getAuthToken(userId: String):String = apiService.verifyMobileUpdate(userId)!!

    /**
     *
     * 拉取聊天等级
     * @param userId 用户id
     */
    suspend fun getChatLevel(userId: String): ChatLevelBean =
        apiService.getChatLevel(userId)!!

    /**
     *
     * 获取消息列表
     * @param page  页数
     * @param token
     * */
    suspend fun getMessageList(page: String, token: String):MessageBean = apiService.getMessageList(page, token)!!
    /**
     * 获取两个用的聊账信息
     * @param userId 用户id
     * @param token
     */
    suspend fun setImInfo(userId: String, token: String):ConversationBean  = apiService.setImInfo(userId, token)!!
    /**
     *
     * 根据id返回该用户已保存在客户端缓存的用户信息
     * @param userId 用户id
     */
    suspend fun getUserBatchInfo(userId: String):List<ConversationBean> = apiService.getUserBatchInfo(userId)!!

    /**
     * Forwards the user id and type to sayHello in that order.
     */
    suspend fun sayHello(userId: String, type: String):BaseBean = apiService.sayHello(userId, type)!!
    /**
     * Seven Strings are forwarded in order, so keep this list aligned with authenticateUser in
     * UserService, because a swapped pair still compiles. The result is a CommonParseModel
     * envelope, not a bare BaseBean, so callers unwrap it.
     */
    suspend fun authenticateUser(
        name: String,
        cardId: String,
        cellphone: String,
        code: String,
        cid: String,
        idimg1: String,
        idimg2: String,
    ): CommonParseModel<BaseBean> = apiService.authenticateUser(
        name,
        cardId,
        cellphone,
        code,
        cid,
        idimg1,
        idimg2
    )!!
    /**
     * 拉取首页热门发布
     * */
    suspend fun getHotParty():HotPartyBean  = apiService.getHomeInfo()!!
    /**
     * 赠送礼物记录
     * @param userId 当前用户id
     * @param page 页数
     * */
    suspend fun getGiftWall(userId: String,  page: String):GiftWallBean  = apiService.getGiftWall(userId, page)!!


    /**
     * 发送验证码
     * @param cellphone
     * @param type 1登录 2注册（可不传，默认为登录），3忘记密码或设置密码，4修改认证手机号 :5修改手机号,短信验证码
     * @param areaCode 区号（默认86）英文逗号区分,（+23,+32）这种
     * @param uid
     * @return 服务器返回标准数据格式
     *
     */
    suspend fun requestOverseasSms(
        cellphone:String,
        type: String,
        areaCode:String,
        uid: String
    ):CommonParseModel<SmsOverseas> = apiService.sendOverseasSms(
        cellphone,type,areaCode, uid
    )!!
    /**
     * Calls deleteTag with only the user id.
     */
    suspend fun deleteUserTag(userId: String):BaseBean = apiService.deleteTag(userId)!!
    /**
     * 获取相册
     * @param userId
     */
    suspend fun getPreviewList(userId: String):List<PreviewBean> = apiService.getPreviewImages(userId)!!

    /**
     * Overloads the one-argument confirmRechargeSms above: Kotlin picks this version when three
     * Strings are passed and the other when one is passed.
     */
    suspend fun confirmRechargeSms(userId: String, type: String, id: String):BaseBean = apiService.confirmRechargeSms(userId)!!
    /**
     * Delegates to getGiftRecord with userId and page, asserting the GiftHistoryBean non-null.
     */
    suspend fun getGiftHistory(userId: String, page: String):GiftHistoryBean = apiService.getGiftRecord(userId, page)!!
    /**
     * 是否在对方黑名单 code=0不拉黑
     * @param userId 当前用户userID
     */
    suspend fun isBlack(userId: String):IsBlackBean = apiService.isBlacklisted(userId)!!
    /**
     * 购买贵族
     * @param userId  用户ID
     * @param gid  贵族id
     *
     */
    suspend fun buyNoble(userId: String, gid: String):BuyNobleBean  = apiService.buyNoble(userId, gid)!!

    /**
     * Calls unblockUser with the user id.
     */
    suspend fun unblock(userId: String):BaseBean = apiService.unblockUser(userId)!!
    /**
     * getNobleInfo supplies the list, which is asserted non-null.
     */
    suspend fun getNobleList(userId: String): List<NobleBean> = apiService.getNobleInfo(userId)!!

    /**
     * Two ids are forwarded, userId first and then user, so swapping them still compiles but
     * queries a different pair.
     */
    suspend fun getHomepage(userId: String, user: String):HomepageBean = apiService.getHomepage(userId, user)!!

}
