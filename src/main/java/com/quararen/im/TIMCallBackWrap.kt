/*
 * Adapts the SDK's plain callback to ImCallback, forwarding the error code and description; a null
 * callback ignores both outcomes.
 */
package com.quararen.im

import com.tencent.imsdk.TIMCallBack

class TIMCallBackWrap(private val callback: ImCallback?) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        callback?.onFail(code, desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
