/*
 * Shows the end-of-live summary from a LiveFinishBean: duration, send count, gift count, gift
 * value and room icon. When the dialog is dismissed, the host RoomActivity is finished.
 */
package com.quararen.living.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import com.quararen.base.been.room.LiveFinishBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.RoomActivity
import kotlinx.android.synthetic.main.chatting_dialog_live_finish.*

/**
 * 直播间关闭弹窗
 */
class LiveFinishDialog(private var activity: Activity?, private var data: LiveFinishBean) : Dialog(activity!!, R.style.common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chatting_dialog_live_finish)

        // The bean's values are shown as given, with no formatting.
        duration_tv.text = data.time
        send_num_tv.text = data.send_num
        receive_num_tv.text = data.gift_num
        gift_price_tv.text = data.gift_price
        ImgUtil.loadImage(context, data.icon, room_icon_iv)

        sure_bt.setOnClickListener {
            dismiss()
        }
        // Any dismissal, whether from the confirm button or the back key, runs this listener. So
        // closing the summary also closes the room, but only when the host is a RoomActivity.
        setOnDismissListener {

            if (activity is RoomActivity) {
                activity ?. finish()
            }
        }
    }
}
