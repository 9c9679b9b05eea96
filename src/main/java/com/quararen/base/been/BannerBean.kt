package com.quararen.base.been

/**
 * A banner of the room and home lists: its picture and the address it opens.
 */
class BannerBean {
    var id: Int = 0
    var title: String = ""
    var img: String = ""
    var url: String = ""
}
