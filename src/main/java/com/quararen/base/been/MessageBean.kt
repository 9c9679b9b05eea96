/*
 * Holds one page of system messages, each with its title, note, count, date, read status and link.
 */
package com.quararen.base.been

/**
 * A page of system messages.
 */
class MessageBean {
    var list: ArrayList<ListBean> = ArrayList()

    class ListBean {
        var title: String = ""
        var note: String = ""
        var number: Int = 0
        var date: String = ""
        var status: Int = 0
        var url: String = ""
    }
}
