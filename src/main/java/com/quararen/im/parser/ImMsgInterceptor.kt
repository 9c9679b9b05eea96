/*
 * Contract that inspects an ActionMsgBean and returns a Boolean decision about it.
 */
package com.quararen.im.parser

import com.quararen.im.been.ActionMsgBean

interface ImMsgInterceptor {
    fun intercept(bean: ActionMsgBean): Boolean
}
