/*
 * Supplies LiveData holders for lists of BannerBean through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.BannerBean

//房间加载的banner
internal class BannerLiveDataProvider : () -> MutableLiveData<List<BannerBean>> {


    /**
     * Each call builds a separate holder that starts empty, with no list set yet.
     */
    override fun invoke(): MutableLiveData<List<BannerBean>> {
        return MutableLiveData()
    }

    companion object {
        val instance = BannerLiveDataProvider()
    }
}
