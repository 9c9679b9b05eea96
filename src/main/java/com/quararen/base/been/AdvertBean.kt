package com.quararen.base.been

/**
 * An advert of the start screen and banners: its picture and the address it opens.
 */
class AdvertBean {
    var id: Int = 0
    var title: String = ""
    var img: String = ""
    var url: String = ""
}
