/*
 * One-to-one message handler contract: a handler adds or removes itself in the dispatcher's shared
 * c2cListeners, and onUpdate and detach are aliases for those two calls.
 */
package com.quararen.im.parser

import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.C2CMsg

interface  C2CimMsgListener {
fun onMessage(msg: C2CMsg): Boolean

    fun addListener() {
        ImMsgDispatcher.c2cListeners.add(this)
    }

    fun removeListener() {
        ImMsgDispatcher.c2cListeners.remove(this)
    }

    fun detach() = removeListener()

    fun onUpdate() = addListener()
}
