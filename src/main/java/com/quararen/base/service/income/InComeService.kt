/*
 * Declares the calls behind InComeReposity for earnings, withdrawals, the exchange password,
 * diamond balance and history, recharge orders and a room gift-info lookup. Each method is a
 * suspend POST with a form-encoded body keyed by its @Field names, and it decodes the response
 * into the declared bean or list. Most calls identify the user with a token field.
 * createAliPayOrder, createWechatOrder, createWxMiniOrder, confirmRecharge, getDiamondsDetail and
 * exchangeDiamonds send no token. getGiftMaiweiInfo sends uid instead and is the only method
 * returning a CommonParseModel wrapper.
 */
package com.quararen.base.service.income

import com.quararen.base.been.BaseBean
import com.quararen.base.been.GiftMaiweiInfoBean
import com.quararen.base.been.GoodsBean
import com.quararen.base.been.RechargeStatusBean
import com.quararen.base.been.WxPayWayBean
import com.quararen.base.been.balance.AliPayBean
import com.quararen.base.been.balance.BalanceHistoryBean
import com.quararen.base.been.balance.BalanceInfoBean
import com.quararen.base.been.balance.CashOutBean
import com.quararen.base.been.balance.CashOutRecordBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.been.balance.ExchangeDiamondsBean
import com.quararen.base.been.balance.IncomeHistoryBean
import com.quararen.base.been.balance.PayHistroyBean
import com.quararen.base.been.balance.WechatPayBean
import com.quararen.base.been.balance.WxMiniPayBean
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.annotation.AutoApi

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getExchangeList and getEarnings carry the same descriptive comment, but they post to different
 * paths and decode different types: a list of BalanceHistoryBean versus one BalanceInfoBean.
 * createAliPayOrder and createWechatOrder share both path and fields, so the same request can be
 * read as either payment bean. Nullability varies by method. getRechargeCategories allows a null
 * list and null elements, while getExchangeList, getEarnings, getEarningsRecord, getPayInfo and
 * confirmRecharge are declared non-null.
 */
interface InComeService {

    // 提现
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/cashout")
    suspend fun cashOut(
        @Field("token") token: String, @Field("money") money: String
    ): BaseBean?

    // 获取我的收入（兑换）页面数据
    @AutoApi
    @FormUrlEncoded
    @POST("chat1008/exchange_list")
    suspend fun getExchangeList(
        @Field("token") token: String
    ): List<BalanceHistoryBean>

    // 获取我的收入（兑换）页面数据
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/earnings")
    suspend fun getEarnings(
        @Field("token") token: String
    ): BalanceInfoBean

    // 获取提现页面数据
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/cashout_info")
    suspend fun getCashOutInfo(
        @Field("token") token: String
    ): CashOutBean?

    // 微信支付宝支付
    @AutoApi
    @FormUrlEncoded
    @POST("pay1003/buy_diamond")
    suspend fun createAliPayOrder(
        @Field("price") price: String,
        @Field("pay_money") pay_money: String,
        @Field("pay_type") pay_type: String,
        @Field("trade_name") trade_name: String,
        @Field("app_id") app_id: String
    ): AliPayBean?

    // 微信支付宝支付
    @AutoApi
    @FormUrlEncoded
    @POST("pay1003/buy_diamond")
    suspend fun createWechatOrder(
        @Field("price") price: String,
        @Field("pay_money") pay_money: String,
        @Field("pay_type") pay_type: String,
        @Field("trade_name") trade_name: String,
        @Field("app_id") app_id: String
    ): WechatPayBean?

    // 小程序支付
    @AutoApi
    @FormUrlEncoded
    @POST("pay1003/wx_xcx_order")
    suspend fun createWxMiniOrder(
        @Field("pay_money") pay_money: String,
        @Field("pay_type") pay_type: String,
        @Field("trade_name") trade_name: String
    ): WxMiniPayBean?

    // 更新收益账户密码
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/exchange_pwd_update")
    suspend fun updateExchangePassword(
        @Field("pwd") pwd: String,
        @Field("new_pwd") new_pwd: String,
        @Field("token") token: String
    ): BaseBean?

    // 设置收益账户密码
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/exchange_pwd_set")
    suspend fun setExchangePassword(
        @Field("pwd") pwd: String,
        @Field("token") token: String
    ): BaseBean?

    // 关闭收益账户密码
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/exchange_pwd_close")
    suspend fun closeExchangePassword(
        @Field("pwd") pwd: String,
        @Field("token") token: String
    ): BaseBean?

    // 确认充值
    @AutoApi
    @FormUrlEncoded
    @POST("pay2010/confirm_recharge")
    suspend fun confirmRecharge(
        @Field("pay_money") pay_money: String
    ): RechargeStatusBean

    // 获取用户钻石充值列表
    @AutoApi
    @FormUrlEncoded
    @POST("red_packet2006/diamondsDetail")
    suspend fun getDiamondsDetail(
        @Field("page") page: String
    ): PayHistroyBean?

    // 获取提现记录
    @AutoApi
    @FormUrlEncoded
    @POST("balance/cashout_record")
    suspend fun getCashOutRecord(
        @Field("page") page: String,
        @Field("token") token: String
    ): CashOutRecordBean?

    // 获取充值
    @AutoApi
    @FormUrlEncoded
    @POST("chat1004/recharge_category")
    suspend fun getRechargeCategories(
        @Field("token") token: String
    ): List<GoodsBean?>?

    @AutoApi
    @FormUrlEncoded
    @POST("income2008/index")
    suspend fun getIncomeIndex(
        @Field("page") page: String,
        @Field("token") token: String
    ): List<PayHistroyBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/earnings_record")
    suspend fun getEarningsRecord(
        @Field("token") token: String
    ): IncomeHistoryBean

    /**
     * Posts only token to the income_info path, which is separate from earnings and
     * earnings_record. It decodes an ExchangeDiamondsBean that may be null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/income_info")
    suspend fun getIncomeInfo(
        @Field("token") token: String
    ): ExchangeDiamondsBean?

    // 获取微信充值信息
    @AutoApi
    @FormUrlEncoded
    @POST("pay1003/pay_info")
    suspend fun getPayInfo(
        @Field("token") token: String
    ): WxPayWayBean

    /**
     * Posts id and pwd as the whole body with no token field, using the same pwd key as the
     * exchange_pwd_* calls. The BaseBean result is nullable, so callers must check for null before
     * reading it.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/exchange")
    suspend fun exchangeDiamonds(
        @Field("id") id: String,
        @Field("pwd") pwd: String
    ): BaseBean?

    @AutoApi
    @FormUrlEncoded
    @POST("user/user_balance")
    suspend fun getUserBalance(
        @Field("token") token: String
    ): DiamondsBean?

    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/gift_info")
    suspend fun getGiftMaiweiInfo(
        @Field("uid") uid: String,@Field("room_id") room_id: String
    ): CommonParseModel<GiftMaiweiInfoBean>?
}
