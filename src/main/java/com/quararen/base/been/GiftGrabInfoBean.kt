package com.quararen.base.been

/**
 * The gift lists of the voice rooms: plain gifts and treasure gifts.
 */
class GiftGrabInfoBean {
    var yyList: ArrayList<GiftItemBean> = ArrayList()
    var yyTreasureList: ArrayList<GiftItemBean> = ArrayList()
}
