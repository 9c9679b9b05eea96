/*
 * Adapts the SDK's send-result callback to ImCallback. The returned message is dropped on success,
 * and a null callback ignores both outcomes.
 */
package com.quararen.im

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class TIMValueCallBackWarp(private val callback: ImCallback?) :
    TIMValueCallBack<TIMMessage?> {
    override fun onSuccess(message: TIMMessage?) {
        callback?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        callback?.onFail(code, desc)
    }
}
