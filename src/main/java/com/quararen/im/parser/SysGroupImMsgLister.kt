/*
 * Callback contract that receives a parsed ActionMsgBean and returns nothing.
 */
package com.quararen.im.parser

import com.quararen.im.been.ActionMsgBean

interface SysGroupImMsgLister {
    fun onActionMsg(bean: ActionMsgBean)
}
