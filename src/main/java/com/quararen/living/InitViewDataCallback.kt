/*
 * IM callback whose success and error handlers both do nothing.
 */
package com.quararen.living

import com.tencent.imsdk.TIMCallBack

internal class InitViewDataCallback : TIMCallBack {
    override fun onSuccess() {

    }

    override fun onError(code: Int, desc: String?) {

    }

}
