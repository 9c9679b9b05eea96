package com.quararen.base.been

/**
 * All parameters have defaults, so a no-argument constructor also exists.
 */
data class IMDevelopBean(
    var main: String ="",
    var imSdkAppId: Int = 0,
    var imAccountType: Int = 0,
    var imBigGroupID: String ="",
    var prefix: String = "zs_yy_",
    var zs_prefix: String = "zs_",
    var headline_cost: String ="",
    var upload: String ="",
    var new_main: String = "",
    var web_main: String = "",
    // RSA public key (X.509, Base64) the request params are encrypted with; empty: the embedded key
    var public_key: String = "",
    val egg_floating_screen_cost: Int = 0
)
