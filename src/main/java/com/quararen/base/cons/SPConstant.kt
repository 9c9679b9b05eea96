/*
 * Preference file names and keys; UserInfoManager stores user info and the login model under the
 * User file and clears that whole file on logout.
 */
package com.quararen.base.cons

/**
 * sp 的key
 */
object SPConstant {

    object Config {
        val spFileName = "voiceConfig:server"
        val configKey = "config"
        val environmentKey = "KEY_ENVIRONMENT"
    }

    object User {
        var spFileName = "voiceConfig:user"
        val userInfoKey = "user_info"
        val loginModelKey = "USER_LOGIN_MODEL"
        val uidKey = "uid"
    }
}
