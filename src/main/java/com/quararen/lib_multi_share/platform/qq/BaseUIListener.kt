/*
 * Maps Tencent UI callbacks onto a BaseListener: cancel is forwarded, and warnings and errors
 * become onError messages. Subclasses supply onComplete.
 */
package com.quararen.lib_multi_share.platform.qq

import com.quararen.lib_multi_share.BaseListener
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.UiError

abstract class BaseUIListener(listener: BaseListener) : DefaultUiListener() {
    var listener: BaseListener = listener

    override fun onCancel() {
        listener.onCancel()
    }

    override fun onWarning(code: Int) {
        // Warning code -19 gets a message asking to let QQ read the shared file. Any other code is
        // passed on as its number text.
        if (code == -19) {
            listener.onError("onWarning: 请授权手Q访问分享的文件的读取权限!\"" )
        } else {
            listener.onError("$code")
        }
    }

    override fun onError(error: UiError?) {
        // A null error gives "null" for both code and message.
        listener.onError("未知错误 code:${error?.errorCode},message:${error?.errorMessage}")
    }
}
