/*
 * Extension launchers for BaseViewModel that run a suspend block in a coroutine and turn any
 * Exception it throws into user feedback. Each launcher prints the stack trace and fills an
 * ErrorBean with the message and the exception. For a RenovaceException it also copies the code
 * and branches on it, and code 1001 always logs out through UserInfoManager and opens the login
 * route in a cleared task. The launchers differ in scope, in which codes reach the special or
 * error callbacks and in whether a toast is shown. getRepo only fetches a repository from the
 * shared ReposityManager.
 */
package com.quararen.base.ext

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.BaseViewModel
import com.quararen.base.been.ErrorBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Returns whatever ReposityManager.get().getRepo gives for clazz; no caching or null handling
 * happens here.
 */
fun <T> BaseViewModel.getRepo(clazz: Class<T>?): T {
    return ReposityManager.get().getRepo(clazz)
}

fun BaseViewModel.launchOther(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Exception) -> Unit = { },
    special: suspend CoroutineScope.(ErrorBean) -> Unit = { }
) {
    // GlobalScope ties this coroutine to no view model, so it keeps running after the view model
    // is cleared, unlike the viewModelScope launchers below.
    GlobalScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            val errorBean = ErrorBean()
            errorBean.msg = e.message
            errorBean.e = e
            // Only a RenovaceException carries a code; any other exception skips the code switch,
            // shows its message and goes to error.
            if (e is RenovaceException) {
                errorBean.code = e.code
                when (errorBean.code) {
                    1001 -> {
                        toast("登录信息已过期请重新登陆")
                        UserInfoManager.instance.logout()
                        //跳转登录页面
                        ARouter.getInstance().build("/login/login").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation()

                    }
                    1004 -> {
                        toast(e.message)
                        special(errorBean)
                    }
                    // Code 1006 is swallowed, with no toast and no callback.
                    1006 -> {
                    }
                    // Code 10000 goes to special with no toast, while the else branch toasts and
                    // also calls special, not error.
                    10000 -> {
                        special(errorBean)
                    }
                    else -> {
                        toast(e.message)
                        special(errorBean)
                    }
                }
            } else {
                toast(e.message)
                error(e)
            }
        }
    }
}

/**
 * 带统一错误处理的launch，带token检测
 */
fun BaseViewModel.launchTokenInvalid(
    block: suspend CoroutineScope.() -> Unit,
    special: suspend CoroutineScope.(ErrorBean) -> Unit = { }
) {
    // Of the RenovaceException codes only 1001 does anything here; every other code ends silently,
    // with no toast and no callback.
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            val errorBean = ErrorBean()
            errorBean.msg = e.message
            errorBean.e = e
            if (e is RenovaceException) {
                errorBean.code = e.code
                when (errorBean.code) {
                    1001 -> {
                        toast("登录信息已过期请重新登陆")

                        UserInfoManager.instance.logout()

                        //跳转登录页面
                        ARouter.getInstance().build("/login/login").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation()

                    }
                }
            } else {
                // Catching Exception also catches coroutine cancellation, and comparing the
                // message to the text a cancelled job carries keeps a cancelled job from toasting.
                // special then gets an ErrorBean whose code was never set.
                if (e.message != "Job was cancelled") {
                    toast("网络开小差，请检查网络")
                    special(errorBean)
                }

            }
        }
    }
}

/**
 * 带统一错误处理的launch
 */
/** launchCommon { ... }: the block alone, its failures handled as launchCommon handles them. */
fun BaseViewModel.launchCommon(block: suspend CoroutineScope.() -> Unit) = launchCommon(block, { })

/**
 * The callbacks default to no-ops, so a caller passing only block still gets the toasts, the
 * logout and the loading reset.
 */
fun BaseViewModel.launchCommon(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Exception) -> Unit = { },
    special: suspend CoroutineScope.(ErrorBean) -> Unit = { }
) {
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            // Loading is turned off before any branching, so it is cleared for every caught
            // exception, including cancellation and codes that are otherwise silent.
            showLoading(false)
            e.printStackTrace()
            val errorBean = ErrorBean()
            errorBean.msg = e.message
            errorBean.e = e
            if (e is RenovaceException) {
                errorBean.code = e.code
                when (errorBean.code) {
                    1001 -> {
                        toast("登录信息已过期请重新登陆")
                        UserInfoManager.instance.logout()
                        //跳转登录页面
                        ARouter.getInstance().build("/login/login").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation()

                    }
                    1004 -> {
                        toast(e.message)
                        special(errorBean)
                    }
                    1006 -> {
                    }
                    // Codes 1008 and 10000 go straight to special without a toast; the else branch
                    // toasts and calls error.
                    1008 -> {
                        special(errorBean)
                    }
                    10000 -> {
                        special(errorBean)
                    }
                    else -> {
                        toast(e.message)
                        error(e)
                    }
                }
            } else {
                if (e.message != "Job was cancelled") {
                    toast("网络开小差，请检查网络")
                    error(e)
                }

            }
        } finally {
            // Runs on success and on failure alike.
            LogUtil.log("xxxxxxx")
        }
    }
}

//发送礼物的统一错误处理
fun BaseViewModel.launchSendGift(
    block: suspend CoroutineScope.() -> Unit,
    special: suspend CoroutineScope.(ErrorBean) -> Unit = { }
) {
    // Only a RenovaceException is handled; any other exception is just printed, with no toast or
    // callback. Unknown codes are toasted but call no callback.
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            val errorBean = ErrorBean()
            errorBean.msg = e.message
            errorBean.e = e
            if (e is RenovaceException) {
                errorBean.code = e.code
                when (errorBean.code) {
                    1001 -> {
                        toast("登录信息已过期请重新登陆")
                        UserInfoManager.instance.logout()
                        //跳转登录页面
                        ARouter.getInstance().build("/login/login").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation()

                    }
                    1004 -> {
                        toast(e.message)
                        special(errorBean)
                    }
                    1006 -> {
                    }
                    else -> {
                        toast(e.message)

                    }
                }
            }
        }
    }
}

//充值钻石判断
fun BaseViewModel.launchDiamonds(
    block: suspend CoroutineScope.() -> Unit,
    special: suspend CoroutineScope.(ErrorBean) -> Unit = { }
) {
    // There is no 1006 branch, so code 1006 falls into else and is toasted here, unlike in
    // launchSendGift; special is reached only for 1004.
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            val errorBean = ErrorBean()
            errorBean.msg = e.message
            errorBean.e = e
            if (e is RenovaceException) {
                errorBean.code = e.code
                when (errorBean.code) {
                    1001 -> {
                        toast("登录信息已过期请重新登陆")
                        UserInfoManager.instance.logout()
                        //跳转登录页面
                        ARouter.getInstance().build("/login/login").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).navigation()

                    }
                    1004 -> {
                        toast(e.message)
                        special(errorBean)
                    }

                    else -> {
                        toast(e.message)

                    }
                }
            }
        }
    }
}
