/*
 * Gives the rest of the app suspend functions for the income, balance, withdrawal,
 * exchange-password and recharge endpoints. Each method hands its arguments straight to the
 * matching InComeService call on the inherited apiService and returns that result unchanged. There
 * is no caching, validation or error handling, so nullability and any exception from the request
 * reach the caller as they are.
 */
package com.quararen.base.service.income

import com.fenrinor.datasource.BaseReposity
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

/**
 * The class is open but none of its methods are, so a subclass can add calls but cannot override
 * these forwards.
 */
open class InComeReposity : BaseReposity<InComeService>() {

    suspend fun cashOut(token: String, money: String): BaseBean? {
        return apiService.cashOut(token = token, money = money)
    }

    suspend fun getExchangeList(token: String): List<BalanceHistoryBean> {
        return apiService.getExchangeList(token)
    }

    suspend fun getEarnings(token: String): BalanceInfoBean {
        return apiService.getEarnings(token)
    }

    suspend fun getCashOutInfo(token: String): CashOutBean? {
        return apiService.getCashOutInfo(token)
    }

    suspend fun getCashOutRecord(page: String, token: String): CashOutRecordBean? {
        return apiService.getCashOutRecord(page, token)
    }

    /**
     * Both the list and its elements may be null, so callers must check each level.
     */
    suspend fun getRechargeCategories(token: String): List<GoodsBean?>? {
        return apiService.getRechargeCategories(token)
    }

    suspend fun getEarningsRecord(token: String): IncomeHistoryBean {
        return apiService.getEarningsRecord(token)
    }

    suspend fun getIncomeInfo(token: String): ExchangeDiamondsBean? {
        return apiService.getIncomeInfo(token)
    }

    suspend fun getPayInfo(token: String): WxPayWayBean {
        return apiService.getPayInfo(token)
    }

    suspend fun getDiamondsDetail(page: String): PayHistroyBean? {
        return apiService.getDiamondsDetail(page)
    }

    /**
     * Arguments are forwarded by position, so the service's order of pwd, new_pwd, token must be
     * kept. Swapping pwd and newPwd here would send the old password as the new one.
     */
    suspend fun updateExchangePassword(pwd: String, newPwd: String, token: String): BaseBean? {
        return apiService.updateExchangePassword(pwd, newPwd, token)
    }

    /**
     * Sends only id and pwd, with no token, unlike the set, update and close password calls.
     */
    suspend fun exchangeDiamonds(id: String, pwd: String): BaseBean? {
        return apiService.exchangeDiamonds(id, pwd)
    }

    suspend fun closeExchangePassword(pwd: String, token: String): BaseBean? {
        return apiService.closeExchangePassword(pwd, token)
    }

    suspend fun setExchangePassword(pwd: String, token: String): BaseBean? {
        return apiService.setExchangePassword(pwd, token)
    }

    suspend fun getUserBalance(token: String): DiamondsBean? {
        return apiService.getUserBalance(token)
    }

    suspend fun getGiftMaiweiInfo(uid: String,room_id: String): CommonParseModel<GiftMaiweiInfoBean>? {
        return apiService.getGiftMaiweiInfo(uid,room_id)
    }

    suspend fun getIncomeIndex(page: String, token: String): List<PayHistroyBean>? {
        return apiService.getIncomeIndex(page, token)
    }

    /**
     * createAliPayOrder and createWechatOrder post identical fields to the same buy_diamond path.
     * Only the bean the response is parsed into differs, so the method the caller picks must match
     * the response it expects.
     */
    suspend fun createAliPayOrder(
        price: String, pay_money: String, pay_type: String,
        trade_name: String, app_id: String
    ): AliPayBean? {
        return apiService.createAliPayOrder(price, pay_money, pay_type, trade_name, app_id)
    }

    suspend fun createWechatOrder(
        price: String,
        pay_money: String,
        pay_type: String,
        trade_name: String,
        app_id: String
    ): WechatPayBean? {
        return apiService.createWechatOrder(price, pay_money, pay_type, trade_name, app_id)
    }

    /**
     * Sends only pay_money, with no token or order identifier, and returns a non-null
     * RechargeStatusBean.
     */
    suspend fun confirmRecharge(
        pay_money: String
    ): RechargeStatusBean {
        return apiService.confirmRecharge(pay_money)
    }

    suspend fun createWxMiniOrder(pay_money: String, pay_type: String, trade_name: String): WxMiniPayBean? {
        return apiService.createWxMiniOrder(pay_money, pay_type, trade_name)
    }

}
