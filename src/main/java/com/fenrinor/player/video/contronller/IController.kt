/*
 * Contract for a player control overlay: it exposes its view, receives player status callbacks,
 * and is attached, detached and reset by a player.
 */
package com.fenrinor.player.video.contronller

import android.view.View
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.video.IVideoPlayer

interface IController : PlayerStatusListener {
    val view: View
    fun attach(player: IVideoPlayer) {
    }

    fun detach()

    /**
     * 重置控制器
     */
    fun reset()
}
