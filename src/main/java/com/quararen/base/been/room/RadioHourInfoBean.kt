/*
 * Mutable holder of room values, all strings except the show_toast flag, each defaulting to empty
 * or false.
 */
package com.quararen.base.been.room

data class RadioHourInfoBean(

    var pink: String = "",
    var distance: String = "",
    var price: String = "",
    var share_num: String = "",
    var follow_num: String = "",
    var url: String = "",
    var show_toast: Boolean = false,
    var text:String = ""
)
