package com.quararen.base.been

import com.google.gson.annotations.SerializedName

/**
 * The winner of a pk as the server sends it (PkInfo, PkPunishmentBean): 0 red, 1 blue, 2 a draw.
 */
enum class WinnerType(val value: Int) {
    @SerializedName("0") RED(0),
    @SerializedName("1") BLUE(1),
    @SerializedName("2") DRAW(2)
}
