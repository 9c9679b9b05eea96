package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.im.RedPacketBaseBean

/**
 * Each invocation creates a fresh MutableLiveData for RedPacketBaseBean, holding no value until
 * one is set.
 */
object RedPacketBaseLiveDataProvider : () -> MutableLiveData<RedPacketBaseBean> {
    override fun invoke(): MutableLiveData<RedPacketBaseBean> {
        return MutableLiveData()
    }

}
