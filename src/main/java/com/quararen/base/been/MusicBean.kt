package com.quararen.base.been

/**
 * A song of the music library.
 */
class MusicBean {
    var id: Long = 0L
    var musicId: Long = 0L
    var name: String = ""
    var singer: String = ""
    var uploader: String = ""
    var size: String = ""
    var url: String = ""
    var isPlaying: Boolean = false
}
