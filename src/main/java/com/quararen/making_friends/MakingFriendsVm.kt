package com.quararen.making_friends

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchDiamonds
import com.quararen.base.service.room.RoomReposity

/**
 * Publishes a making-friends message to the square: TYPE_CHAT for a plain broadcast, TYPE_HEADLINE
 * for a paid headline. The message itself comes back to every listener as an IM broadcast.
 */
class MakingFriendsVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    fun publishMessage(type: String, text: String, callBack: LifeCircleCallBack<BaseBean>) {
        if (text.isBlank()) {
            toast("请输入内容")
            return
        }
        launchDiamonds({
            callBack.onSuccess(getRepo(RoomReposity::class.java).apiService.sendChatSquare(text, type)!!)
        })
    }
}
