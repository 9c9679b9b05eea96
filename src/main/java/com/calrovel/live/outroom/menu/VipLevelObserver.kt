/*
 * Copies the VIP level from each non-null observed NobModel into the cached user info, and skips
 * it when no user info is loaded.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager

class VipLevelObserver private constructor() : Observer<CommonParseModel<NobModel>> {

    override fun onChanged(nobModelCommonParseModel: CommonParseModel<NobModel>?) {
        if (nobModelCommonParseModel != null && UserInfoManager.getUserInfo() != null) {
            val vipLevel = nobModelCommonParseModel.data.viplevel.vip_level
            // This changes the object that getUserInfo returns in place rather than calling
            // updateUserInfo.
            UserInfoManager.getUserInfo()!!.vip_level = vipLevel
        }
    }

    companion object {

        val vipLevelObserver = VipLevelObserver()
    }
}
