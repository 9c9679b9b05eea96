package com.quararen.living

import com.quararen.base.been.im.MsgBean
import com.quararen.im.been.ActionMsgBean
import com.quararen.im.parser.ImActionMsgListener

// The room VMs register their IM action handlers as register(action) { ... }: a handler that names
// its message type gets that type, one that doesn't gets the MsgBean most actions carry.
@JvmName("registerMsgBean")
internal fun ImActionMsgListener.register(action: Int, func: (MsgBean) -> Unit): ImActionMsgListener = onAction(action, func)

internal fun <T : ActionMsgBean> ImActionMsgListener.register(action: Int, func: (T) -> Unit): ImActionMsgListener = onAction(action, func)
