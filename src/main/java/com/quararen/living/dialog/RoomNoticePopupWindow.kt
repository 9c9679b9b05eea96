/*
 * A popup that shows a notice string just below an anchor view, right-aligned with it, as soon as
 * it is constructed. When isEnterRoomShow is true, a coroutine in the activity's lifecycleScope
 * dismisses it after five seconds. Overriding dismiss cancels that coroutine, so the timer cannot
 * fire after the popup has already been closed.
 */
package com.quararen.living.dialog

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomNoticePopupWindow(
    context: AppCompatActivity,
    parent: View,
    notice: String,
    isEnterRoomShow: Boolean = false
) :
    PopupWindow() {
    private val activity: AppCompatActivity = context
    private var autoDismissJob: Job? = null

    init {
        showNotice(parent, notice, isEnterRoomShow)
    }

    private fun showNotice(view: View, s: String, z: Boolean) {
        val inflate =
            View.inflate(activity, R.layout.chatting_dialog_room_notice, null)
        val tvNotice = inflate.findViewById<TextView>(R.id.notice_tv)
        tvNotice.text = s
        // measure(0, 0) measures the content without constraints, so measuredWidth is available
        // for the offset below before the popup is shown.
        inflate.measure(0, 0)
        contentView = inflate
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(BitmapDrawable())
        // An x offset of anchor width minus content width lines up the right edges. For example, a
        // 100px anchor and 300px content give x = −200. The y offset is a 2dp gap.
        showAsDropDown(
            view,
            -contentView.measuredWidth + view.width,
            DensityUtil.dp2px(2f)
        )
        // This is set after showAsDropDown, and PopupWindow applies a changed animation style only
        // the next time the popup is shown.
        animationStyle = R.style.my_popupWindow_anim_style

        if (z) {
            // Launching in lifecycleScope means the timer is also cancelled if the activity is
            // destroyed first.
            autoDismissJob = activity.lifecycleScope.launch {
                kotlinx.coroutines.delay(5 * 1000L)
                withContext(Dispatchers.Main) {
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        autoDismissJob?.cancel()
    }
}
