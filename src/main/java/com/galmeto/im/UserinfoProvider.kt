/*
 * Exposes the signed-in user's avatar, level, nickname, signature and uid as read-only values.
 * DEFAULT is one shared object in which every text property is an empty string and level is 0.
 */
package com.galmeto.im

/**
 * 当前登录用户的 IM 资料；未登录时是 DEFAULT（空 uid，IMInitialize 据此跳过登录）。
 */
interface UserinfoProvider {
    val avatar: String
    val level: Int
    val nickName: String
    val sign: String
    val uid: String

    companion object {
        @JvmField
        val DEFAULT: UserinfoProvider = object : UserinfoProvider {
            override val avatar: String get() = ""
            override val level: Int get() = 0
            override val nickName: String get() = ""
            override val sign: String get() = ""
            override val uid: String get() = ""
        }
    }
}
