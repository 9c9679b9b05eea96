package com.galmeto.base.bean

import android.os.Parcelable

/**
 * A video the common video list can play: its cover image and play address; handed to the list
 * screen as a Parcelable extra.
 */
interface PlayAble : Parcelable {
    val videoCover: String?
    val playUrl: String?
}
