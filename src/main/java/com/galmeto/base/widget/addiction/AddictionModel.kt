package com.galmeto.base.widget.addiction

/**
 * The user's anti-addiction state: the coin reward for verifying, whether the real name is
 * verified ("1") and whether the user is new ("1") or not ("0").
 */
class AddictionModel {
    var send_coin: String? = null
    var is_auth: String? = null
    var is_new: String? = null
}
