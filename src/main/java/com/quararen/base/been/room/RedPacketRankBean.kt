package com.quararen.base.been.room

/**
 * Who grabbed how much of a red packet.
 */
class RedPacketRankBean {
    var items: ArrayList<ItemsBean> = ArrayList()

    class ItemsBean {
        var face: String = ""
        var nickname: String = ""
        var grab_time: String = ""
        var diamonds: Int = 0
        var best: Int = 0
    }
}
