/*
 * Shows the won gifts in a full-screen dialog laid out as eight slots, with buttons to smash again
 * or to close. Every dismissal first calls callback.dismiss, and the again button then also calls
 * callback.onAgain.
 */
package com.quararen.living.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.quararen.base.been.room.GiftInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.adapter.EggAwardGiftAdapter
import com.quararen.living.fragment.SmashEggHomeFragment
import kotlinx.android.synthetic.main.chatting_dialog_award.*

/**
 * 彩蛋奖励弹框
 */
class EggAwardDialog(
    context: Context,
    private val gifts: ArrayList<GiftInfo>,
    private val isOpenSpecial: Boolean,
    private val callback: SmashEggHomeFragment.SmashAgainCallback
) :
    Dialog(context, R.style.common_dialog) {

    private val selectedGifts = ArrayList<GiftInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.chatting_dialog_award)
        initView()
    }

    // Sizes the window to match the screen on both axes and removes the decor padding each time
    // the dialog is shown.
    override fun show() {
        super.show()
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = params
    }

    private fun initView() {
        ImgUtil.loadImage(context, R.drawable.chatting_egg_award_title, findViewById<SimpleDraweeView>(R.id.title_iv), Int.MAX_VALUE)
        // Uses six spans in vertical orientation (1). Positions 0 and 1 take three spans each, so
        // they share the first row, and later items take two spans each, so the eight slots lay
        // out as rows of 2, 3 and 3.
        val layoutManager = GridLayoutManager(context, 6, 1, false)
        gv_gift.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position < 2) 3 else 2
        }
        val adapter = EggAwardGiftAdapter(isOpenSpecial)
        // Eight blank GiftInfo entries are placed first and then overwritten by index, so with
        // three gifts, slots 3 to 7 stay blank.
        repeat(8){
            selectedGifts.add(GiftInfo())
        }
        gifts.forEachIndexed { index, giftInfo ->
            selectedGifts[index] = giftInfo
        }
        adapter.setData(selectedGifts)
        findViewById<RecyclerView>(R.id.gv_gift).adapter = adapter
        findViewById<ImageView>(R.id.sure_bt).setOnClickListener {
            dismiss()
            callback.onAgain()
        }
        findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        callback.dismiss()
        super.dismiss()
    }
}
