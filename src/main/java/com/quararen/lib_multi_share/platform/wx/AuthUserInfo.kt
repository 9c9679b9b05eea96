package com.quararen.lib_multi_share.platform.wx

data class AuthUserInfo(
    var nickName:String = "",
    var sex: String = "",
    var headImgUrl: String = "",
    var UserId: String = "",
    var accessToken:String = "",
    var openid:String = ""
)
