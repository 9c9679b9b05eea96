package com.calrovel.live.room.dialog.raider

import android.widget.TextView
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

/**
 * Tells the room that the lost-raiders treasure hunt has started; its award list is the
 * RaiderAwardDialogFragment.
 */
class RaiderStartDialogFragment : BaseDialogFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_raider_start
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tvRaiderStart).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        applyGravityStyle(GravityEnum.Center)
    }
}
