/*
 * Plays one dynamic's video full screen, shows the poster's avatar, name, text and like count, and
 * lets the user like or unlike it, report it, pause it by touch and scrub it with a seek bar.
 * setViewData reads the DynamicBean from the "dynamicData" intent extra, fills the views, starts
 * playback, wires the listeners and then starts a coroutine that keeps the seek bar in step with
 * the video. Like taps go to TabViewModel.clickLike. observeLiveData handles the two response
 * LiveData streams, updating the bean's point count and is_point flag. dynamicBean is shared by
 * the views, the click handler and the observers, and as a lateinit it must be assigned in
 * setViewData before any of them read it.
 */
package com.calrovel.live.outroom.tab.dynamic

import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.calrovel.live.R
import com.calrovel.live.outroom.dialog.DialogDynamicReport
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DynamicVideoActivity : SimpleBaseActivity() {
    /**
     * In this class is_point 1 means liked and 2 means unliked, while point is a numeric string
     * that is converted to Int for each change.
     */
    private lateinit var dynamicBean: DynamicBean

    /**
     * Guard for startProgressLoop: set to true inside the running loop and reset to false once the
     * loop exits.
     */
    private var progressUpdating = false

    /**
     * Created on first use and scoped to this activity.
     */
    private val tabViewModel by lazy {
        ViewModelProviders.of(this).get(TabViewModel::class.java)
    }

    /**
     * Waits 500 ms, copies the video duration into the seek bar max, then polls the playback
     * position. trakingTouch is a local captured by the seek bar listener, so while the user
     * drags, the loop stops overwriting the thumb.
     */
    private fun startProgressLoop() {
        if (progressUpdating) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // If the player is not prepared yet, VideoView reports -1 as the duration. The
            // prepared listener set in setViewData later sets the real max.
            delay(500)
            findViewById<SeekBar>(R.id.sb_progress).max = findViewById<VideoView>(R.id.vv_dynamic_video).duration
            var duration = findViewById<VideoView>(R.id.vv_dynamic_video).duration
            var currentDuration = 0
            var trakingTouch = false
            // Polls every 16 ms, about one update per frame at 60 Hz, while the activity is not
            // destroyed and the view can still be found.
            while (!isDestroyed && findViewById<VideoView>(R.id.vv_dynamic_video) != null) {
                currentDuration = findViewById<VideoView>(R.id.vv_dynamic_video).currentPosition
                progressUpdating = true

                // Each pass installs a listener that writes this coroutine's own trakingTouch and
                // currentDuration. That is why the check below sees the drag state.
                findViewById<SeekBar>(R.id.sb_progress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        trakingTouch = true
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        trakingTouch = false
                        // Progress is in milliseconds because max is the duration. Dropping the
                        // thumb at 12000 seeks the video to 12 s, and the next poll reads a
                        // position near that value.
                        currentDuration = seekBar!!.progress
                        findViewById<VideoView>(R.id.vv_dynamic_video).seekTo(seekBar.progress)
                    }

                })


                if (!trakingTouch) {
                    findViewById<SeekBar>(R.id.sb_progress).progress = findViewById<VideoView>(R.id.vv_dynamic_video).currentPosition
                }

                delay(16)
            }
            // Cleared so that a later call can start a new loop.
            progressUpdating = false
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        tabViewModel.clickLikeLiveData.observe(this, Observer<CommonParseModel<Any>> { it ->
            val code = it.code
            if (code == CODE_OK) {
                // For example, a point of "9" becomes "10" on a successful like.
                dynamicBean.point = (dynamicBean.point.toInt() + 1).toString()
                dynamicBean.is_point = 1
                findViewById<TextView>(R.id.tv_dynamic_like).text = dynamicBean.point
                findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_like)
            }
            // Runs whether the response code is CODE_OK or not, so the button is enabled again
            // after a failed request too.
            findViewById<ImageView>(R.id.tv_like).setClickable(true)
        })
        tabViewModel.clickUnLikeLiveData.observe(this, Observer<CommonParseModel<Any>> { it ->
            val code = it.code
            if (code == CODE_OK) {
                dynamicBean.point = (dynamicBean.point.toInt() - 1).toString()
                // setViewData treats any value other than 1 as unliked, so 2 shows the unlike icon
                // on reload.
                dynamicBean.is_point = 2
                findViewById<TextView>(R.id.tv_dynamic_like).text = dynamicBean.point
                findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_unlike)
            }
            findViewById<ImageView>(R.id.tv_like).setClickable(true)
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        dynamicBean = intent.getParcelableExtra<DynamicBean>("dynamicData")
        if (dynamicBean != null) {
            GlideHelper.loadAvatar(findViewById<ImageView>(R.id.iv_head), dynamicBean.avatar)
            findViewById<TextView>(R.id.tv_name).text = dynamicBean.nickname
            findViewById<TextView>(R.id.tv_dynamic_like).text = dynamicBean.point
            findViewById<TextView>(R.id.tv_content).text = dynamicBean.sign
            if (dynamicBean.is_point == 1) {
                findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_like)
            } else {
                findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_unlike)
            }
            // The content field is used as the video path given to VideoView, and playback starts
            // right away.
            findViewById<VideoView>(R.id.vv_dynamic_video).setVideoPath(dynamicBean.content)
            findViewById<VideoView>(R.id.vv_dynamic_video).start()
        }
        findViewById<ImageView>(R.id.ivReport).setOnClickListener {
            var dialogFragment: BaseDialogFragment = DialogDynamicReport()
            dialogFragment.show(supportFM)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.tv_like).setOnClickListener {
            // Stays disabled until a like or unlike response re-enables it, so
            // repeated taps don't send overlapping requests.
            findViewById<ImageView>(R.id.tv_like).setClickable(false)
            if (dynamicBean != null) {
                if (dynamicBean.is_point == 1) {
                    //取消点赞
                    tabViewModel.clickLike(dynamicBean.id, 2)
                } else {
                    //点赞
                    tabViewModel.clickLike(dynamicBean.id, 1)
                }
            }
        }

        findViewById<VideoView>(R.id.vv_dynamic_video).setOnTouchListener(object : View.OnTouchListener {
            // Touching toggles between paused and playing, and the pause icon is shown only while
            // the video is paused. Returning false leaves the event unconsumed.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (findViewById<VideoView>(R.id.vv_dynamic_video).isPlaying) {
                    findViewById<VideoView>(R.id.vv_dynamic_video).pause()
                    findViewById<ImageView>(R.id.iv_pause).visibility = View.VISIBLE
                } else {
                    findViewById<VideoView>(R.id.vv_dynamic_video).start()
                    findViewById<ImageView>(R.id.iv_pause).visibility = View.GONE
                }
                return false
            }

        })

        // On completion the player is paused, not released, and the progress loop keeps polling.
        findViewById<VideoView>(R.id.vv_dynamic_video).setOnCompletionListener { player ->
            player.pause()
        }
        // Sets the seek bar range to the real duration once the player is prepared. This covers
        // the case where the 500 ms delay ended before preparation.
        findViewById<VideoView>(R.id.vv_dynamic_video).setOnPreparedListener { player ->
            findViewById<SeekBar>(R.id.sb_progress).max = player.duration
        }
        findViewById<SeekBar>(R.id.sb_progress).progress = 0
        // Called last, after the path, playback and listeners are set, so the loop reads a started
        // VideoView.
        startProgressLoop()
    }

    /**
     * Turns off the toolbar for this full-screen player.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_dynamic_video
    }
}
