/*
 * Each call yields a new, empty MutableLiveData for TIMMessage, so callers never share one holder.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.tencent.imsdk.TIMMessage

object NewMessageLiveDataProvider : () -> MutableLiveData<TIMMessage> {
    override fun invoke(): MutableLiveData<TIMMessage> {
        return MutableLiveData()
    }
}
