package com.quararen.base.been

import com.google.gson.annotations.SerializedName

/**
 * A host charm ranking entry (also the host's own line of the rank).
 */
class RankBean {
    @SerializedName("room_status")
    var isRoom_status: Boolean = false
    var room_id: Int = 0
    var user_id: Int = 0
    var earning_total: String = ""
    var nickname: String = ""
    var nip: Int = 0
    var face: String = ""
}
