/*
 * Deletes an image through UserReposity inside launchCommon and passes the returned BaseBean to
 * the caller's LifeCircleCallBack.
 */
package com.quararen.base.imgpicker

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.user.UserReposity

class ImgVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    fun deleteImage(img: String, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon({
            var userReposity = this@ImgVm.getRepo(UserReposity::class.java)
            val bean = userReposity.deleteImage(img)
            // onSuccess is reached only if deleteImage returns; what happens when it throws is
            // left to launchCommon.
            lifeCircleCallBack.onSuccess(bean)
        })
    }
}
