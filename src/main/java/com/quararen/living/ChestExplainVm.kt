/*
 * View model that loads explanation content for a numeric type. getChestExplain runs the
 * repository fetch inside launchCommon and publishes the parsed result to chestExplainLiveData for
 * observers.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.quararen.base.been.ExplainBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.room.RoomReposity

class ChestExplainVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    /**
     * Created on first access, so observers and every later fetch share this one instance.
     */
    val chestExplainLiveData by lazy { MutableLiveData<CommonParseModel<ExplainBean>>() }

    fun getChestExplain(type:Int) {
        launchCommon {
            chestExplainLiveData.value = getRepo(RoomReposity::class.java).fetchExplain(type)
        }
    }

}
