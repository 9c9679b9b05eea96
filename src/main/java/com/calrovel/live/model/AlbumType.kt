/*
 * Pairs each album media kind with a numeric code and label.
 */
package com.calrovel.live.model

enum class AlbumType(val intValue: Int, val strValue: String) {
    TypeImg(1, "photo"),
    TypeVideo(2, "video")
}
