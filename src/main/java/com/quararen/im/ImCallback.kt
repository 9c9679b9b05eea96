package com.quararen.im

/**
 * 登陆返回
 */
interface ImCallback {
    //登录成功回调
    fun onSuccess()

    //登录失败回调
    fun onFail(code: Int, msg: String?)
}
