/*
 * Carries an IM message body in msg and reports its action and group ids through ActionMsgBean,
 * with both group ids read from msg's chat id.
 */
package com.quararen.base.been.im

import com.quararen.base.config.EnvironmentConfig
import com.quararen.im.been.ActionMsgBean

open class MsgBean : ActionMsgBean {

    var msg: Msg? = null

    /**
     * A null userAction is reported as 0.
     */
    override fun getAction(): Int {
        return userAction?:0
    }

    /**
     * Falls back to "0" when msg or its chatId is null, with no prefix added.
     */
    override fun getGroupId(): String {
        return msg?.chatId ?: "0"
    }

    /**
     * A missing chat id becomes "0" and is then prefixed as well, unless "0" equals the big group
     * id or starts with the prefix; e.g. chatId "123" yields prefix + "123".
     */
    override fun getImGroupId(): String {
        var group_ID_ = msg?.chatId ?: "0"

        // Prefix the group id unless it is the big group or already prefixed
        if (group_ID_ != EnvironmentConfig.getInstance().developBean.imBigGroupID
            && !group_ID_.startsWith(EnvironmentConfig.getInstance().developBean.prefix)) {
            group_ID_ = EnvironmentConfig.getInstance().developBean.prefix + group_ID_
        }

        return group_ID_
    }

    open var userAction: Int? = 0

    var url:String = ""

}
