package com.quararen.c2cmsg.chatroom.voice

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The overlay shown while a voice message is held to record: it tells the user whether releasing
 * sends or cancels, and counts down the longest clip; when the count runs out the listener ends the
 * recording.
 */
class VoiceRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var countFinishListener: SoundCountFinishListener? = null
    private var countdown: CountDownTimer? = null

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#99000000"))
        reset()
    }

    fun setCountFinishListener(listener: SoundCountFinishListener) {
        countFinishListener = listener
    }

    /** Recording: releasing sends. Starts the countdown on the first call. */
    fun startRecording() {
        text = "手指上滑，取消发送"
        if (countdown == null) {
            countdown = object : CountDownTimer(MAX_SECONDS * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val left = (millisUntilFinished / 1000).toInt()
                    if (left <= 10) text = "还可以说${left}秒"
                }

                override fun onFinish() {
                    countdown = null
                    countFinishListener?.onVoiceRecordCancel()
                }
            }.start()
        }
    }

    /** The finger moved away: releasing now cancels. */
    fun stopRecording() {
        text = "松开手指，取消发送"
    }

    /** The recorder could not start. */
    fun cancelRecording() {
        clearCountdown()
        text = "录音失败，请重试"
    }

    fun clearCountdown() {
        countdown?.cancel()
        countdown = null
    }

    fun reset() {
        text = "手指上滑，取消发送"
    }

    interface SoundCountFinishListener {
        /** The longest clip has been recorded. */
        fun onVoiceRecordCancel()
    }

    companion object {
        const val MAX_SECONDS = 60
    }
}
