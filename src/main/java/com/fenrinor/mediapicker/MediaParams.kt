package com.fenrinor.mediapicker

/** What VideoRequestFragment reads from a picked video. */
class MediaParams(
    val path: String?,
    val coverPath: String,
    val size: Long,
    val duration: Long,
    val mimeType: String?
)
