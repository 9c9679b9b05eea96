/*
 * RxJava consumer for refreshed user info: it copies App.goodnum_type onto the response data,
 * replacing whatever value arrived, before UserInfoManager.updateUserInfo stores that data.
 */
package com.calrovel.live.room.viewmodel

import com.calrovel.live.application.App
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager

import io.reactivex.functions.Consumer

object RefreshUserInfoConsumer : Consumer<CommonParseModel<UserInfoModel>> {
    override fun accept(model: CommonParseModel<UserInfoModel>) {
        model.data.goodnum_type = App.goodnum_type
        UserInfoManager.updateUserInfo(model.data)
    }
}
