/*
 * Supplies ActionMsgBean LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.im.been.ActionMsgBean

//进入房间的时候的欢迎信息
internal class JoinMsgLiveDataProvider : () -> MutableLiveData<ActionMsgBean> {


    /**
     * Each call builds a separate holder that starts empty, with no message set yet.
     */
    override fun invoke(): MutableLiveData<ActionMsgBean> {
        return MutableLiveData()
    }

    companion object {
        val instance = JoinMsgLiveDataProvider()
    }
}
