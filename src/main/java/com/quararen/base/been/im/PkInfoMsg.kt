/*
 * Exposes the PK info of msg; reading pkInfo throws if msg is null.
 */
package com.quararen.base.been.im

import com.quararen.base.been.PkInfo

/**
 *  PK 信息消息
 */
class PkInfoMsg : MsgBean(){

    var pkInfo : PkInfo = PkInfo()
    get() = msg!!.pkInfo


}
