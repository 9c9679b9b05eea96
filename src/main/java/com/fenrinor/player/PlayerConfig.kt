/*
 * Holds three playback switches, all off until set; each setter changes this same instance and
 * returns it, so calls chain and the result of the chain is the object that was changed.
 */
package com.fenrinor.player

/**
 * 播放器配置：从上次进度播放、循环播放、边播边缓存
 */
class PlayerConfig {
    private var fromLastPosition = false
    private var loopPlay = false
    private var useCache = false

    fun setFromLastPosition(fromLastPosition: Boolean) = apply { this.fromLastPosition = fromLastPosition }

    fun setLoopPlay(loopPlay: Boolean) = apply { this.loopPlay = loopPlay }

    fun setUseCache(useCache: Boolean) = apply { this.useCache = useCache }

    fun isFromLastPosition() = fromLastPosition

    fun isLoopPlay() = loopPlay

    fun isUseCache() = useCache
}
