/*
 * Exposes the current user id; UserInfoManager returns empty when logged out.
 */
package com.quararen.base.helper

interface UidProvide {
    val uid: String
}
