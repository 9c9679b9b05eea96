/*
 * Supplies the current user's avatar, level, nickname, signature and prefixed id to the IM layer,
 * reading UserInfoManager again on every property access.
 */
package com.calrovel.live.outroom.menu

import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.UserinfoProvider

class TabMenuActivityUserinfoProvider : UserinfoProvider {
    override val avatar: String
        get() = UserInfoManager.getUserInfo()!!.avatar!!

    /**
     * The level is stored as a string, and parseInt throws NumberFormatException if it is not
     * numeric.
     */
    override val level: Int
        get() = Integer.parseInt(UserInfoManager.getUserInfo()!!.level!!)

    override val nickName: String
        get() = UserInfoManager.getUserInfo()!!.nickname!!

    override val sign: String
        get() = if (UserInfoManager.getLoginInfo() == null) "" else UserInfoManager.getLoginInfo()!!.sig

    override val uid: String
        get() = TCUtils.addImPrefix(UserInfoManager.getUserIdtoString())
}
