/*
 * Positions a DialogFragment's window and picks its show/hide animation, driven by the fragment's
 * lifecycle. At create it sets a frameless full-screen style; at start it applies gravity and
 * animation to the window and enables cancel on outside touch. The gravity enum does two jobs: it
 * picks the window gravity in applyGravity, and it picks which concrete handler copy builds.
 * Subclasses fix their defaults in init, and FixPosition overrides applyGravity to add offsets.
 */
package com.quararen.idialog.gravity

import android.view.Gravity
import android.view.Window
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.quararen.idialog.R
import com.quararen.idialog.applyWindowLayout
import com.quararen.idialog.outlifecycle.OutLifecycleFragmentObserver

/**
 * FragmentDialog的位置处理
 */
open class BaseDialogGravityHandler(val dialogFragment: DialogFragment) :
    OutLifecycleFragmentObserver,
    IDialogGravityHandler {


    /**
     * Dialog出现位置
     */
    var gravity: GravityEnum? = null


    /**
     * Dialog出现位置和消失的动画
     */
    @StyleRes
    var animStyle: Int? = null

    var offsetX = 0
    var offsetY = 0
    /**
     * 复制当前的对象
     */
    fun copy(): BaseDialogGravityHandler {

        // Subclass init runs first and sets its own gravity and animation; the non-null fields
        // below then overwrite them. A null gravity yields a Bottom handler.
        val handler = when (gravity) {
            GravityEnum.HeightFullScreen ->
                HeightFullScreenDialogGravityHandler(dialogFragment)
            GravityEnum.FixPosition ->
                FixPositionDialogGravityHandler(dialogFragment)
            GravityEnum.Center ->
                CenterDialogGravityHandler(dialogFragment)
            GravityEnum.Bottom ->
                BottomDialogGravityHandler(dialogFragment)
            else ->
                BottomDialogGravityHandler(dialogFragment)
        }
        // A null animStyle keeps the subclass default: copying a Bottom handler whose animStyle
        // was cleared yields R.style.dialogAnimBottom again.
        animStyle?.run {
            handler.animStyle = this
        }
        gravity?.run {
            handler.gravity = this
        }
        handler.offsetX = offsetX
        handler.offsetY = offsetY
        return handler

    }


    override fun applyGravity(window: Window) {
        // Bottom, HeightFullScreen and null all map to Gravity.BOTTOM; offsetX and offsetY are not
        // passed on this path.
        val gravity = when (this.gravity) {
            GravityEnum.FixPosition ->
                Gravity.TOP
            GravityEnum.Center ->
                Gravity.CENTER
            else ->
                Gravity.BOTTOM
        }
        window.applyWindowLayout(gravity, animStyle)
    }

    override fun onCreate(owner: LifecycleOwner) {
        dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogFullScreen)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Both !! assume the dialog and its window exist by the start event, and throw otherwise.
        dialogFragment.dialog!!.window!!.run {
            applyGravity(this)
        }

        //点击外部是否可取消
        dialogFragment.dialog?.setCanceledOnTouchOutside(true)

    }

}
