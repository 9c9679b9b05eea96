package com.quararen.base.been

import com.google.gson.annotations.SerializedName

/**
 * Login answer of the voice-chat back end: the login token, the user id, the IM signature and
 * the account flags that come with it.
 */
class LoginModel(
    @SerializedName("token")
    var loginToken: String = "",
    @SerializedName("uid")
    var userId: Int = 0,
    var level: Int = 0,
    var sig: String = "",
    var isNew: Boolean = false,
    var type: Int = 0
) {
    /** The user id as the providers hand it on (UidProvide). */
    val uid: String
        get() = userId.toString()
}
