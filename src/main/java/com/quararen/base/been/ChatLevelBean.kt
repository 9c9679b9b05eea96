package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class ChatLevelBean {
    var level: Int = 0
}
