package com.galmeto.base.helper.soundpool

/**
 * A sound loaded into SoundPoolManager's pool: its sound id, and the stream of its latest play
 * (0 when none is playing).
 */
class SoundRes(val soundId: Int) {
    var streamId: Int = 0
}
