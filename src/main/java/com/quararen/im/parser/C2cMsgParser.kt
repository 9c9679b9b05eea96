/*
 * Contract for turning an SDK TIMMessage into a C2CMsg, or null.
 */
package com.quararen.im.parser

import com.quararen.im.been.C2CMsg
import com.tencent.imsdk.TIMMessage

interface C2cMsgParser {
    fun parse(msg: TIMMessage): C2CMsg?
}
