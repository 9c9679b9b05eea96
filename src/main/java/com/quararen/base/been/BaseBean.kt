package com.quararen.base.been

/**
 * Answer of an action that brings no payload but its message.
 */
class BaseBean {
    var msg: String = ""
}
