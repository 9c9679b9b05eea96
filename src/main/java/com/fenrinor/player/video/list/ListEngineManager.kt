/*
 * A process-wide holder of one lazily created playback engine shared by list players. init must
 * run before the first access to engine, because createEngine dereferences appContext. play hands
 * the engine to a new player: the engine is stopped, its status listener is sent -1, the previous
 * holder's stop callback runs, and then the new holder and its callback are recorded. release
 * stops the engine and forgets the holder, callback and listeners, but keeps the engine instance
 * for reuse.
 */
package com.fenrinor.player.video.list

import android.content.Context
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.video.IVideoPlayer

//全局管理器，播放器集合实现复用
object ListEngineManager {

    var currentPlayer: IVideoPlayer? = null
        private set
    var onStopCallback: (() -> Unit)? = null
        private set

    private var appContext: Context? = null
    private var engineType = EngineType.MEDIA_PLAYER
    /**
     * Handed to the engine when it is created.
     */
    val playerConfig: PlayerConfig = PlayerConfig()



    fun init(context: Context, engineType: EngineType, fromLastPosition: Boolean, loop: Boolean, cache: Boolean) {
        this.appContext = context
        this.engineType = engineType
        playerConfig.setFromLastPosition(fromLastPosition).setLoopPlay(loop).setUseCache(cache)
    }

    private var engineField: AbsPlayerEngine? = null

    val engine: AbsPlayerEngine
        get() {
            if (engineField == null) {
                engineField = createEngine()
            }
            return engineField!!
        }

    fun play(
        player: IVideoPlayer,
        onStop: () -> Unit
    ) {

        //停止上一个播放器并通知其回调，之后再切换到新播放器
        engine.stop()
        // Sent before the old holder's stop callback runs, so its listeners are still attached
        // when this state arrives.
        engine.statusListener.onPlayStateChanged(-1)
        onStopCallback?.invoke()
        onStopCallback = onStop
        currentPlayer = player
    }


    fun release() {
        engine.stop()
        currentPlayer = null
        onStopCallback = null
        // The engine itself is kept, so a later play reuses it without calling createEngine again.
        engine.clearListeners()
    }

    private fun createEngine() =
        HappyEngineFactor.createEngine(appContext!!.applicationContext, engineType).apply {
            playerConfig = this@ListEngineManager.playerConfig
        }
}
