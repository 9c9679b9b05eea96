/*
 * Generic action message carrying a payload of type T; both group ID getters return the same
 * configured big group ID.
 */
package com.quararen.base.been.im

import com.quararen.base.config.EnvironmentConfig
import com.quararen.im.been.ActionMsgBean

class BaseMsgBean<T>: ActionMsgBean {
    /**
     * getAction returns this value; it is zero until set.
     */
    var userAction: Int = 0
    /**
     * Null until a payload is assigned.
     */
    var msg: T? = null

    override fun getAction(): Int {
        return userAction
    }

    override fun getGroupId(): String {
        return EnvironmentConfig.getInstance().developBean.imBigGroupID
    }

    override fun getImGroupId(): String {
        return EnvironmentConfig.getInstance().developBean.imBigGroupID
    }
}
