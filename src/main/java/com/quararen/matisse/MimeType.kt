package com.quararen.matisse

/** The media types a selection may offer. */
enum class MimeType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    MP4("video/mp4")
}
