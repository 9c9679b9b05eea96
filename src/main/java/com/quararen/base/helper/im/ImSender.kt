/*
 * Builds outgoing Tencent IM messages and hands them to ImManager. Each send method puts one
 * element (face, image, text, custom data or sound) into a new TIMMessage. One-to-one sends
 * address the peer as the develop bean's zs_prefix followed by chatId, while group sends use the
 * given group id as it is. The group text path also runs ImMsgDispatcher's group parsers over the
 * outgoing text and notifies its action listeners: non-text actions before sending, and text
 * actions only after the send succeeds.
 */
package com.quararen.base.helper.im

import com.quararen.base.been.im.MsgType
import com.quararen.base.config.EnvironmentConfig
import com.quararen.im.ImManager
import com.quararen.im.been.ActionMsgBean
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFaceElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem

/**
 * Desc: im发送消息工具类
 */
object ImSender {
    // Callers reach the object through this name from Kotlin and Java alike.
    @JvmField val instance: ImSender = this

    /**
     * Sends a text (often a message bean as json) to the room's im group.
     */
    fun sendGroupText(imGroupId: String, content: String, callback: com.quararen.im.ImCallback? = null) =
        send2GroupMessage(imGroupId, content, callback)

    /**
     * 发送表情包表情
     */
    fun sendFace(chatId: String, url: String, index: Int, callback: com.quararen.im.ImCallback) {
        val message = TIMMessage()
        val elem = TIMFaceElem()
        elem.data = url.toByteArray()
        elem.index = index
        // In the IM SDK, addElement returns 0 on success; any other code makes this method return
        // without sending and without calling the callback.
        if (message.addElement(elem) != 0) {
            return
        }
        // C2C peer ids are the users' im ids, the live app's prefix (zs_prefix) followed by chatId.
        ImManager.sendC2CMessage(
            EnvironmentConfig.getInstance().developBean.zs_prefix + chatId,
            message,
            callback
        )
    }

    /**
     * 发送图片
     */
    fun sendImage(chatId: String, imagePath: String, callback: com.quararen.im.ImCallback) {
        val message = TIMMessage()
        val elem = TIMImageElem()
        elem.path = imagePath
        if (message.addElement(elem) != 0) {
            return
        }
        ImManager.sendC2CMessage(
            EnvironmentConfig.getInstance().developBean.zs_prefix + chatId,
            message,
            callback
        )
    }

    /**
     * 发送文本消息
     */
    fun sendC2CText(chatId: String, msgText: String, callback: com.quararen.im.ImCallback? = null) {
        val message = TIMMessage()
        val elem = TIMTextElem()
        elem.text = msgText
        message.addElement(elem)

        com.quararen.im.ImManager.sendC2CMessage(
            EnvironmentConfig.getInstance().developBean.zs_prefix + chatId,
            message,
            object : com.quararen.im.ImCallback {
                override fun onSuccess() {
                    callback?.onSuccess()
                }

                // The caller hears of the failure first, and then the message is removed.
                override fun onFail(code: Int, errorMsg: String?) {
                    callback?.onFail(code, errorMsg)
                    message.remove()
                }
            })
    }

    /**
     * 发送自定义消息
     */
    fun sendCustom(chatId: String, content: String, callback: com.quararen.im.ImCallback) {
        val message = TIMMessage()
        val elem = TIMCustomElem()
        elem.data = content.toByteArray()
        if (message.addElement(elem) != 0) {
            return
        }
        ImManager.sendC2CMessage(
            EnvironmentConfig.getInstance().developBean.zs_prefix + chatId,
            message,
            callback
        )
    }

    /**
     * 构建文本消息
     */
    fun makeText(chatId: String, text: String, callback: com.quararen.im.ImCallback? = null) {
        val message = TIMMessage()
        val elem = TIMTextElem()
        elem.text = text
        message.addElement(elem)
    }

    /**
     * 发送音频文件
     */
    fun sendSound(chatId: String, filePath: String, duration: Int, callback: com.quararen.im.ImCallback) {
        val message = TIMMessage()
        val elem = TIMSoundElem()
        elem.path = filePath
        elem.duration = duration.toLong()
        if (message.addElement(elem) != 0) {
            return
        }
        ImManager.sendC2CMessage(
            EnvironmentConfig.getInstance().developBean.zs_prefix + chatId,
            message,
            callback
        )
    }


    /**
     * The send depends on chatId being the raw group id, because no zs_prefix is added here. The
     * listener loop runs all group parsers once for each action listener, so 2 listeners and 3
     * parsers make 6 parse calls before sending.
     */
    fun send2GroupMessage(chatId: String, msgText: String, callback: com.quararen.im.ImCallback?) {
        val message = TIMMessage()
        val elem = TIMTextElem()
        elem.text = msgText
        message.addElement(elem)

        // Shared by the pre-send dispatch and the onSuccess dispatch. A parser's non-null result
        // replaces it, so the last recognizing parser's result is delivered, and null delivers nothing.
        var element: ActionMsgBean? = null

        //发送前分发非文本类型的自定义im消息
        com.quararen.im.ImMsgDispatcher.actionListeners.forEach { imActionMsgListener ->
            com.quararen.im.ImMsgDispatcher.groupParsers.forEach { sysGroupImParser ->
                element = sysGroupImParser.parse(elem, msgText) ?: element
            }
            // Non-text actions reach listeners here, before the network call, so listeners receive
            // them even when the send later fails.
            element?.let {
                if (element!!.action != MsgType.TEXT_MSG.value) {
                    imActionMsgListener.onActionMsg(element!!)
                }
            }
        }
        //发送群消息
        com.quararen.im.ImManager.sendGroupMessage(
            chatId,
            message,
            object :com.quararen.im.ImCallback {
                // The caller's callback runs before the text-action dispatch. Because element
                // keeps its value from the pre-send pass, a bean recognized then is reused if
                // every parser now returns null.
                override fun onSuccess() {
                    callback?.onSuccess()
                    //分发自定义im消息
                    com.quararen.im.ImMsgDispatcher.actionListeners.forEach { imActionMsgListener ->
                        com.quararen.im.ImMsgDispatcher.groupParsers.forEach { sysGroupImParser ->
                            element = sysGroupImParser.parse(elem, msgText) ?: element
                        }
                        element?.let {
                            // This is the counterpart of the pre-send check. A recognized bean
                            // reaches listeners before sending if its action is non-text, or only
                            // after success if it is TEXT_MSG.
                            if(element!!.action == MsgType.TEXT_MSG.value){
                                imActionMsgListener.onActionMsg(element!!)
                            }
                        }
                    }
                }

                override fun onFail(code: Int, error: String?) {
                    callback?.onFail(code, error)
                }
            })
    }

    fun doNothing() {

    }
}
