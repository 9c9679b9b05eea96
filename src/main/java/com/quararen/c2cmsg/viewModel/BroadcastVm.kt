/*
 * Loads broadcast lists and sends broadcasts through the room repository inside launchCommon
 * blocks, and hands each repository result to a lazily created LiveData that observers read.
 */
package com.quararen.c2cmsg.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.been.room.BroadcastBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.room.RoomReposity

class BroadcastVm(application: Application, bundle: Bundle?)
    : BaseViewModel(application, bundle) {

    fun getSystenMsgList(type: Int) {

        launchCommon({
            val reposity = getRepo(RoomReposity::class.java)
            // The first argument is a fixed value; only type changes from call to call.
            val result = reposity.fetchBroadcastList(1, type)
            // postValue is used instead of setValue so the result can be published from whatever
            // thread launchCommon runs this block on.
            broadcastListLiveData.postValue(result)
        })
    }

    fun sendBroadcast(content: String) {

        launchCommon({
            val reposity = getRepo(RoomReposity::class.java)
            val result = reposity.sendBroadcast(content)
            sendBroadcastLiveData.postValue(result)
        })
    }

    public val broadcastListLiveData by lazy {
        MutableLiveData<CommonListResult<BroadcastBean>>()
    }
    public val sendBroadcastLiveData by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
}
