/*
 * Contract for turning one TIMElem and an optional sender string into an ActionMsgBean, or null.
 */
package com.quararen.im.parser

import com.quararen.im.been.ActionMsgBean
import com.tencent.imsdk.TIMElem

interface SysGroupImParser {
    fun parse(elem: TIMElem, sender: String?): ActionMsgBean?
}
