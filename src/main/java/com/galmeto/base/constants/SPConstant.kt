package com.galmeto.base.constants

/**
 * Groups storage names and keys into Config and User scopes; User.spName is a var and can be
 * reassigned, while other values stay fixed.
 */
object SPConstant {

    object Config{
        val UUID = "UUID0721"
        val spName = "config:server"
        val KEY_ENVIRONMENT = "KEY_ENVIRONMENT"
    }

    object User{
        var spName = "config:user"
        val KEY_USER_LOGIN_MODEL = "USER_LOGIN_MODEL"
        val KEY_USER_INFO = "user_info"
        val KEY_UID = "uid"
    }

    /**
     * Declared with no members.
     */
    object AppConfig
}
