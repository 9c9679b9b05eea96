package com.quararen.lib_multi_share.platform.wx

/** 微信支付下单参数（由后台下单接口返回） */
class WxPayBean(
    var appId: String? = null,
    var partnerId: String? = null,
    var prepayId: String? = null,
    var nonceStr: String? = null,
    var timeStamp: String? = null,
    var sign: String? = null
)
