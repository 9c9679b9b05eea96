/*
 * Each invocation creates a fresh MutableLiveData for ArrayList of ActionMsgBean, holding no value
 * until one is set.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.im.been.ActionMsgBean

object MsgHistoryLiveDataProvider : () -> MutableLiveData<ArrayList<ActionMsgBean>> {
    override fun invoke(): MutableLiveData<ArrayList<ActionMsgBean>> {
        return MutableLiveData()
    }
}
