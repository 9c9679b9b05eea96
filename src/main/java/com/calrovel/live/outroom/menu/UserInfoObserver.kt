/*
 * Stores each non-null user info response in UserInfoManager and stamps it with App.goodnum_type.
 * It then closes the loading dialog after half a second, using the shared DismissLoadingTask.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.quararen.ut.MainThreadHelper
import com.calrovel.live.application.App
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager

class UserInfoObserver private constructor() : Observer<CommonParseModel<UserInfoModel>> {

    override fun onChanged(userInfoBeanCommonParseModel: CommonParseModel<UserInfoModel>?) {
        if (userInfoBeanCommonParseModel != null) {
            UserInfoManager.updateUserInfo(userInfoBeanCommonParseModel.data)
            // This runs after updateUserInfo, so any copy UserInfoManager made before this line
            // lacks the App.goodnum_type value.
            userInfoBeanCommonParseModel.data.goodnum_type = App.goodnum_type
            // Close the loading dialog shortly after the update
            MainThreadHelper.postDelayed(DismissLoadingTask.dismissLoadingTask, 500L)
        }
    }

    companion object {
        val userInfoObserver = UserInfoObserver()
    }
}
