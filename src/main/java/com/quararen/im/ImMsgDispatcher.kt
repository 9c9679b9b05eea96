/*
 * Routes an incoming IM message to parsers and listeners held in these shared lists, chosen by its
 * conversation type. Single-chat messages run through c2cParsers into a C2CMsg; the optional
 * c2cInterceptor may consume it before c2cListeners see it. Group text elements and group system
 * elements run through their own parser lists into an ActionMsgBean; the matching interceptor may
 * stop it before it reaches actionListeners. All lists and interceptors are mutable globals read
 * on every dispatch.
 */
package com.quararen.im

import com.quararen.im.been.ActionMsgBean
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.im.parser.C2cMsgParser
import com.quararen.im.parser.ImActionMsgListener
import com.quararen.im.parser.ImMsgInterceptor
import com.quararen.im.parser.SysGroupImParser
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

/**
 * Im消息分发器
 */
object ImMsgDispatcher {
    /**
     * c2c的接口
     */
    var c2cInterceptor: C2CimMsgListener? = null

    /**
     * 群系统消息拦截器
     */
    var systemInterceptor: ImMsgInterceptor? = null

    /**
     * 群消息拦截器
     */
    var groupInterceptor: ImMsgInterceptor? = null

    /**
     * 默认注入的系统消息解析器
     */
    val systemParsers = arrayListOf<SysGroupImParser>()

    /**
     * 默认注入的群消息解析器
     */
    val groupParsers = arrayListOf<SysGroupImParser>()


    /**
     * 默认的c2c消息解析器
     */
    val c2cParsers = arrayListOf<C2cMsgParser>()

    /**
     * 默认的c2c消息监听器
     */
    val c2cListeners = arrayListOf<C2CimMsgListener>()


    /**
     * im的action消息监听
     */
    val actionListeners = arrayListOf<ImActionMsgListener>()

    fun dispatchMessage(msg: TIMMessage) {
        //消息分发
        when (msg.conversation.type) {
            TIMConversationType.C2C -> {
                //c2c消息
                var c2cMsg: C2CMsg? = null
                // Every parser runs and the last non-null result is kept.
                c2cParsers.forEach {
                    it.parse(msg)?.let { p -> c2cMsg = p }
                }

                //消息解析出来
                c2cMsg?.let {
                    var intercepted = false
                    c2cInterceptor?.run {
                        // The interceptor's Boolean result decides: listeners run only when it
                        // returns false, and their own results are ignored.
                        intercepted = onMessage(it)
                    }
                    if (!intercepted) {
                        c2cListeners.forEach { l ->
                            l.onMessage(it)
                        }
                    }
                }
            }
            TIMConversationType.Group -> {
                //群聊消息，这里是自定义消息
                for (index in 0..msg.elementCount) {
                    // A null element ends the whole dispatch, not just this iteration; the same
                    // holds when no parser matches or the interceptor returns true.
                    val element = msg.getElement(index) ?: return
                    if (element.type == TIMElemType.Text) {
                        val customElem = element as TIMTextElem
                        var actionMsg: ActionMsgBean? = null
                        // Each parser runs, and a null result keeps the previous one, so the last
                        // non-null parse wins.
                        groupParsers.forEach {
                            actionMsg = it.parse(element, customElem.text) ?: actionMsg
                        }
                        val action = actionMsg ?: return
                        //检测是否有拦截器
                        if (groupInterceptor?.intercept(action) == true) {
                            return
                        }
                        actionListeners.forEach { l ->
                            l.onActionMsg(action)
                        }
                    }
                }
            }
            TIMConversationType.System -> {
                //系统消息

                for (index in 0..msg.elementCount) {
                    //群系统消息，这里是自定义消息
                    val element = msg.getElement(index)
                    if (element is TIMGroupSystemElem) {
                        val customElem = element
                        var actionMsg: ActionMsgBean? = null
                        //遍历自定义解析器
                        system@ for (p in systemParsers) {
                            // Unlike the group branch, every parser overwrites actionMsg, so the
                            // last parser's result decides even when it is null; userData is
                            // decoded as UTF-8.
                            actionMsg = p.parse(
                                element,
                                String(customElem.userData, Charsets.UTF_8)
                            )
                        }

                        //消息类型检测
                        val msg = actionMsg ?: return

                        //检测是否有拦截器
                        var isParsed = false
                        // When no systemInterceptor is set, isParsed stays false and every action
                        // listener receives the message.
                        systemInterceptor?.run {
                            isParsed = this.intercept(msg)
                        }
                        if (!isParsed) {
                            actionListeners.forEach { l ->
                                l.onActionMsg(msg)
                            }
                        }
                    }
                }


            }
            else -> {

            }
        }


    }
}
