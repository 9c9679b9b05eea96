/*
 * Fetches the emoji groups from the config repository inside launchCommon and hands them to a
 * lifecycle-aware callback.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.im.EmojiGroupBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.config.ConfigReposity

/**
 * Loads the emoji groups the emoji panel shows.
 */
class EmojiVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    fun loadEmojiList(lifeCircleCallBack: LifeCircleCallBack<List<EmojiGroupBean>>) {
        launchCommon({
            val result = getRepo(ConfigReposity::class.java).loadEmojiGroups()
            // A null data field becomes an empty list, so onSuccess always gets a non-null list;
            // if the load throws, onSuccess is not reached.
            lifeCircleCallBack.onSuccess(result.data ?: emptyList())
        })
    }
}
