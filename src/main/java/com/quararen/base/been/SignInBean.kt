/*
 * Wraps one day's sign-in gift as a MultiItemEntity, so a multi-type list can tell rows apart by
 * getItemType. That value is the itemType given to the constructor, one of the companion codes 1
 * to 6.
 */
package com.quararen.base.been

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 签到每日礼物
 * @INERIT MultiItemEntity
 */
class SignInBean(private val itemType: Int) : MultiItemEntity {

    var gift: SignatureBean.Gift? = SignatureBean.Gift()

    override fun getItemType(): Int {
        return itemType
    }

    /**
     * Runs the primary constructor first, which sets an empty Gift, then replaces it with the
     * given gift.
     */
    constructor(itemType: Int, gift: SignatureBean.Gift) : this(itemType) {
        this.gift = gift
    }

    companion object {
        //普通礼物
        //已领取
        const val RECEIVED = 1
        //漏签
        const val MISSED_SIGN = 2
        //正常签到
        const val SIGN_IN = 3
        //没有签到
        const val NOT_SIGNED = 4

        //大礼物
        //领取过大礼物签到
        const val SIGN_IN_BIG_GIFT = 5
        //没有签到
        const val NOT_SIGNED_BIG_GIFT = 6


    }
}
