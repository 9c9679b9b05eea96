/*
 * A list-item video player that shares the single engine held by ListEngineManager with every
 * other list player. Only the instance registered as the manager's currentPlayer gets the engine;
 * for others mPlayerEngine is null and calls on it are skipped. startPlay claims the engine, which
 * makes the manager stop the previous holder and run the callback that holder left. It then wires
 * surface, listeners and controller and prepares the source.
 */
package com.fenrinor.player.video.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.R
import com.fenrinor.player.video.AbsVideoPlayer

open class HappyListVideoPlayer : AbsVideoPlayer {
    private var group: String = "default"
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
    }


    /**
     * Falls back to the manager's config when this player does not hold the engine; the manager
     * gives the engine that same object when creating it.
     */
    override fun getPlayerConfig(): PlayerConfig
        {
            mPlayerEngine?.playerConfig?.let {
                return it
            }
            return ListEngineManager.playerConfig
        }

    //只有当前占用引擎的播放器才能拿到引擎
    override val mPlayerEngine: AbsPlayerEngine?
        get() = if(ListEngineManager.currentPlayer == this){
            ListEngineManager.engine
        }else null



    /**
     * Resets the shared engine only if this player is the current holder, so releasing an idle
     * list item does not stop another item's playback.
     */
    override fun release() {
        super.release()
        if (mPlayerEngine != null) {
            ListEngineManager.release()
        }
    }

    override fun readAttributes(array: TypedArray) {
        super.readAttributes(array)
        group = array.getString(R.styleable.happyVideo_group) ?: "default"
    }

    override fun startPlay() {
        mOrientationDetector?.rotationEnabled = true

        if (uir == null) return
        // The manager stores this lambda and runs it when a player next claims the engine. That
        // happens before currentPlayer changes, so mPlayerEngine is still non-null when it calls
        // the same update methods with false.
        ListEngineManager.play(this){
            mPlayerEngine?.updateListener(mediaPlayerListener, false)
            mController?.let {
                attachController(it,false)
            }
        }
        // This must come after play so that mPlayerEngine is non-null; mSurface!! throws if the
        // surface is null.
        mPlayerEngine?.setSurface(mSurface!!)
        mPlayerEngine?.setVideoSizeChangedListener(mOnVideoSizeChangedListener)
        mPlayerEngine?.updateListener(mediaPlayerListener, true)
        mController?.also {
            attachController(it,true)
        }



        val config = mPlayerEngine?.playerConfig
        // The flags are written into the engine's config object, so they stay in place for later
        // players until they set their own.
        config?.setFromLastPosition(isFromLastPosition())?.setLoopPlay(loop)?.setUseCache(cache)
        mPlayerEngine?.playerConfig = config!!
        mPlayerEngine?.setUp(uir!!, headers, false)
        mPlayerEngine?.prepare()
    }

    /**
     * Claiming the engine again stops current playback and runs this player's own stored stop
     * callback before everything is wired up again.
     */
    fun playAgain() {
        startPlay()
    }

    override fun findCachedView(idRes: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[idRes] ?: findViewById<View?>(idRes).also { cache[idRes] = it }
    }
    override fun clearCache() {
        viewCache?.clear()
    }
    private var viewCache: HashMap<Int, View?>? = null
}
