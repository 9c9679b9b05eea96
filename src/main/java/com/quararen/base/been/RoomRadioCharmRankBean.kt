package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class RoomRadioCharmRankBean {
    var list: ArrayList<RoomRadioCharmRank1Bean> = ArrayList()
}
