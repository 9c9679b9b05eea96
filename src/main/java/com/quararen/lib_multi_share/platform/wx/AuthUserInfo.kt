/*
 * Mutable holder for a logged-in user's profile fields and token, each defaulting to an empty
 * string.
 */
package com.quararen.lib_multi_share.platform.wx

data class AuthUserInfo(
    var nickNameValue:String = "",
    var sexValue: String = "",
    var headImgUrlValue: String = "",
    var userIdValue: String = "",
    var accessToken:String = "",
    var openidValue:String = ""
)
