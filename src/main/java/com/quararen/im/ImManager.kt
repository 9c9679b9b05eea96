/*
 * Wraps the IM SDK's manager as a process-wide singleton. It logs in and out, keeps the last
 * credentials for re-login, sends single-chat and group messages, and listens for incoming
 * messages. SDK callbacks are adapted to ImCallback through the wrapper classes. checkLogin reuses
 * the stored uid and sign to log in again before running its block. Incoming messages pass through
 * msgListener, which drops them while the app is in the background and forwards other users'
 * messages to ImMsgDispatcher.
 */
package com.quararen.im

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener

/**
 * Process-wide singleton. application must be assigned before addMessageListener, otherwise
 * onNewMessages throws on the lateinit access.
 */
object ImManager {

    /**
     * im登陆状态
     */
    var loggedIn = false
        /**
         * Set to true only in login's success path and to false in logout; a failed login leaves
         * it unchanged.
         */
        private set

    private var userSign = ""
    private var userId = ""

    /**
     * 登录
     */
    fun login(uid: String, sign: String, callback: ImCallback?) {
        // Credentials are stored before the SDK call, so checkLogin retries them even if this
        // login fails.
        userId = uid
        userSign = sign
        TIMManager.getInstance().login(uid, sign, TIMCallBackWrap(object : ImCallback {
            override fun onSuccess() {
                loggedIn = true
                callback?.onSuccess()
            }

            override fun onFail(code: Int, msg: String?) {
                callback?.onFail(code, msg)
            }
        }))
    }

    /**
     * 退出登录
     */
    fun logout(callback: ImCallback?) {
        // Local state is cleared at once, before the SDK reports the logout result.
        userId = ""
        userSign = ""
        loggedIn = false
        TIMManager.getInstance().logout(TIMCallBackWrap(callback))
    }

    /**
     * 检测是否已经登陆
     */
    fun checkLogin(callback: ImCallback? = null, successBlock: ImManager.() -> Unit) {
        if (!loggedIn) {
            // On success only successBlock runs; callback receives failures but never onSuccess.
            login(userId, userSign, object : ImCallback {
                override fun onSuccess() {
                    successBlock(this@ImManager)
                }

                override fun onFail(code: Int, msg: String?) {
                    callback?.onFail(code, msg)
                }
            })
        } else {
            successBlock(this)
        }
    }

    /**
     * 发送c2c消息
     */
    fun sendC2CMessage(chatId: String, msg: TIMMessage, callback: ImCallback?) {
        val conversation = TIMManager.getInstance()
            .getConversation(TIMConversationType.C2C, chatId)
        conversation.sendMessage(msg, TIMValueCallBackWarp(callback))
    }

    /**
     * 添加消息监听
     */
    fun addMessageListener() {
        // Registers the same msgListener instance that removeMessageListener later removes.
        TIMManager.getInstance()
            .addMessageListener(msgListener)
    }

    /**
     * 移除消息监听
     */
    fun removeMessageListener() {
        TIMManager.getInstance().removeMessageListener(msgListener)
    }

    /**
     * 群聊发送未读的消息
     */
    fun sendGroupMessage(
        gropId: String,
        msg: TIMMessage,
        callback: ImCallback?
    ) {
        val conversation = TIMManager.getInstance()
            .getConversation(TIMConversationType.Group, gropId)
        conversation.sendMessage(msg, TIMValueCallBackWarp(callback))
    }

    /**
     * 群聊发送在线的消息
     */
    fun sendGroupOnlineMessage(
        gropId: String,
        msg: TIMMessage,
        callback: ImCallback?
    ) {
        val conversation = TIMManager.getInstance()
            .getConversation(TIMConversationType.Group, gropId)
        conversation.sendOnlineMessage(msg, TIMValueCallBackWarp(callback))
    }


    /**
     * 本进程不在前台时视为处于后台
     */
    fun isAppInBackground(context: Context?): Boolean {
        if (context == null)
            return false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The own process's importance is read, as the task list holds only the app's own tasks.
        // The app counts as background when its process is not in the foreground. A null
        // context or no entry for this process counts as foreground.
        val own = activityManager.runningAppProcesses?.firstOrNull { it.pid == android.os.Process.myPid() }
        return own != null && own.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private val msgListener = object : TIMMessageListener {
        override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
            // While in the background, messages are not dispatched and are left unconsumed by
            // returning false.
            if (isAppInBackground(application.applicationContext)) {
                return false
            }
            msgs?.forEach {
                // the own messages were dispatched by ImSender when sent, once each
                if (it.isSelf) return@forEach
                //消息分发
                ImMsgDispatcher.dispatchMessage(it)
            }
            //返回false表示当前消息未消费，回到外部继续处理
            return false
        }

    }
    lateinit var application: Application

}
