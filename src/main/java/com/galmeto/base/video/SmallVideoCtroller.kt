/*
 * Serves as a short-video page's IController. convet loads the item's cover through Glide. attach
 * and detach hand the player to a CtrollerProgresser, and a play state of 2 hides the cover and
 * calls checkProgress. reset runs on convet and detach; it shows the cover again and zeroes the
 * progress bar.
 */
package com.galmeto.base.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.fenrinor.player.video.IVideoPlayer
import com.fenrinor.player.video.contronller.IController
import com.galmeto.base.R
import com.galmeto.base.bean.PlayAble

/**
 * 短视频列表每页的控制器：播放前显示封面，播放时显示进度
 */
class SmallVideoCtroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IController {

    override val view: View
        get() = this

    /**
     * Both lookups happen on first use, so the ivVideoCover and pbVideoProgress children must be
     * inside this layout by then.
     */
    private val ivCover by lazy { findViewById<ImageView>(R.id.ivVideoCover) }
    private val progresser by lazy { CtrollerProgresser(findViewById<ProgressBar>(R.id.pbVideoProgress)) }

    /**
     * 绑定这一页的视频：显示封面
     */
    fun convet(item: PlayAble) {
        reset()
        Glide.with(this).load(item.videoCover).into(ivCover)
    }

    override fun attach(player: IVideoPlayer) {
        progresser.videoPlayer = player
    }

    override fun detach() {
        // The player is dropped before reset, so the progresser no longer holds it once the cover
        // is back.
        progresser.videoPlayer = null
        reset()
    }

    override fun reset() {
        ivCover.visibility = View.VISIBLE
        progresser.loading.progress = 0
    }

    override fun onPlayStateChanged(status: Int) {
        // Any other status leaves the cover and the progress as they are.
        if (status == 2) {
            ivCover.visibility = View.GONE
            progresser.checkProgress()
        }
    }

    override fun onPlayModeChanged(model: Int) {
    }
}
