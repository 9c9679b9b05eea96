/*
 * Provides the chat input bar: a text field that sends on an editor action, a hold-to-talk voice
 * button driven by touch events, and a more panel with gallery and camera pickers. Sent text and
 * picked media paths go out through OperateActionClickListener, and recording is delegated to an
 * IVoiceRecord. Both are lateinit, so setOperateActionClickListener and setIVoiceRecord must be
 * called before the user interacts. recording and willSend carry state across the touch events of
 * one press.
 */
package com.quararen.c2cmsg.chatroom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.quararen.c2cmsg.R
import com.quararen.c2cmsg.chatroom.voice.IVoiceRecord
import com.quararen.logger.LogUtil
import com.quararen.matisse.KdMatisse
import com.quararen.matisse.MimeType
import com.quararen.ut.SoftInputUtil
import kotlinx.android.synthetic.main.chat_input_view.view.*
import java.util.EnumSet

/**
 * description: input view
 */
@SuppressLint("CheckResult")
class ChatInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RelativeLayout(context, attrs), View.OnClickListener, View.OnTouchListener {

    /**
     * Set on ACTION_DOWN and cleared by resetVoiceState; MOVE and UP act only while it is true.
     */
    private var recording = false
    /**
     * Says whether releasing should send; dragging far enough upward clears it, and
     * resetVoiceState passes it to setAutoSend.
     */
    private var willSend = false

    private lateinit var operateClickListener: OperateActionClickListener
    private lateinit var voiceRecord: IVoiceRecord

    /**
     * Forwards each path separately, in list order, so a nine-image pick gives nine onMediaPicked
     * calls and an empty list gives none.
     */
    private val pickCallback = object : PickCallback {
        override fun onPicked(pathList: MutableList<String>) {
            for (i in 0 until pathList.size) {
                operateClickListener.onMediaPicked(pathList[i])
            }
        }

    }

    init {
        inflate(context, R.layout.chat_input_view, this)
        inputVoice.setOnTouchListener(this)

        btnMore.setOnClickListener(this)
        btnSwitch.setOnClickListener(this)
        bannedPanel.setOnClickListener(this)
        ivPhotoImg.setOnClickListener(this)
        ivCameraImg.setOnClickListener(this)

        // Only editor action 4 sends, clears the field, hides the keyboard and consumes the event.
        // Other actions return false, so default handling continues.
        inputEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 4) {
                operateClickListener.onSendText(inputEt.text.toString())
                inputEt.setText("")
                SoftInputUtil.hideSoftInput(inputEt)
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
    }

    private fun updateMoreView() {
        if (btnMore.isSelected) {
            moreView.visibility = View.VISIBLE
        } else {
            moreView.visibility = View.GONE
        }
    }

    /**
     * Ends a press: clears recording, restores the idle label and background, and tells the
     * recorder whether to send the clip.
     */
    fun resetVoiceState(autoSend: Boolean) {
        recording = false
        inputVoice.text = "按住说话"
        inputVoice.setBackgroundResource(R.drawable.btn_voice_normal)
        voiceRecord.setAutoSend(autoSend)
    }

    private fun cancelVoiceInput() {
        // Used for ACTION_CANCEL, so an interrupted gesture never sends.
        resetVoiceState(false)
    }

    private fun updateSwitchView() {
        if (btnSwitch.isSelected) {
            inputEt.visibility = View.GONE
            inputVoice.visibility = View.VISIBLE
        } else {
            inputEt.visibility = View.VISIBLE
            inputVoice.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.btnMore -> {
                // The button's selection state is the toggle; updateMoreView shows moreView only
                // while it is selected.
                btnMore.isSelected = !btnMore.isSelected
                updateMoreView()
            }
            v.id == R.id.btnSwitch -> {
                // Selected means voice mode: the text field is hidden and the hold button is
                // shown.
                btnSwitch.isSelected = !btnSwitch.isSelected
                updateSwitchView()
            }

            //从相册选择图片
            v.id == R.id.ivPhotoImg -> {
                // Allows JPEG and PNG only, with up to nine numbered selections; results come back
                // through pickCallback.
                KdMatisse(context as FragmentActivity).createSelection(EnumSet.of(MimeType.JPEG, MimeType.PNG), true)
                        .theme(R.style.Matisse_White)
                        .thumbnailScale(0.85f)
                        .maxSelectable(9)
                        .countable(true)
                        .forResult(pickCallback)

            }

            //打开相机
            v.id == R.id.ivCameraImg -> {
                // The captured photo also arrives through pickCallback.
                KdMatisse(context as FragmentActivity).takePicture(Size(0, 0), pickCallback)

            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the voice button is handled here; touches on any other view return false.
        if (v == inputVoice) {
            LogUtil.tag("voice_panel").log("action:" + event.action)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    recording = true
                    willSend = true
                    inputVoice.text = "松开结束"
                    inputVoice.setBackgroundResource(R.drawable.btn_voice_pressed)
                    voiceRecord.cancelRecord()

                }
                MotionEvent.ACTION_UP -> {
                    if (recording) {
                        resetVoiceState(willSend)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (recording) {
                        // Only y below -200 counts as a drag to cancel. At y = -250, dy = 150, so
                        // willSend becomes false and stopRecord is called; at y = -50, dy = -50,
                        // so startRecord is called on each such move.
                        val dy = -100f - event.y
                        if (dy > 100) {
                            willSend = false
                            voiceRecord.stopRecord()
                        } else {
                            willSend = true
                            voiceRecord.startRecord()
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> cancelVoiceInput()
            }

            // Consuming the event lets the later MOVE and UP events of the gesture reach this
            // listener.
            return true
        }

        return false
    }


    fun setBannedPanelVisible(isVisible: Boolean) {
        if (isVisible){
            bannedPanel.visibility = View.VISIBLE
        }else{
            bannedPanel.visibility = View.GONE
        }
    }

    fun setIVoiceRecord(voiceRecord: IVoiceRecord) {
        this.voiceRecord = voiceRecord
    }

    /**
     * set input type
     * @param type 1 hides the voice switch and the more button, 2 hides only the voice switch
     */

    fun setInputType(type: Int) {
        // Any type other than 1 or 2 leaves both buttons unchanged.
        if (type == 1) {
            btnSwitch.visibility = View.GONE
            btnMore.visibility = View.GONE
        } else if (type == 2) {
            btnSwitch.visibility = View.GONE
        }
    }

    fun setOperateActionClickListener(listener: OperateActionClickListener) {
        operateClickListener = listener
    }

    fun isRecording() = recording

    interface OperateActionClickListener {
        /*选中图片*/
        fun onMediaPicked(path: String)
        /*发送文字*/
        fun onSendText(text: String)
    }
}
