/*
 * Shows a bottom-anchored purchase dialog in which the user sets a count, in steps of ten or by
 * typing, and sees the total price before buying. initViewData fills the views from the
 * constructor values and wires every listener. The text watcher keeps the price label and give_tv
 * in step with whatever the field holds. A buy click sends eggType and the count through
 * smashEggVm.buyHammer, then reports that count to callback and closes. smashEggVm is lateinit, so
 * it must be bound before the buy button is pressed.
 */
package com.quararen.living.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseDialogFragment
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.StringUtil
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.scwang.smartrefresh.layout.util.DensityUtil

import kotlinx.android.synthetic.main.chatting_dialog_hammer_buy.*

class HammerBuyDialog(
    val head_frame: String,
        private val eggType : Int,
        private var price: Int,
        var num: Int,
        private var callback: OnBuyHammer
) : BaseDialogFragment() {

    // Assigned by HammerBuyDialog_vmBinding.bind, which creates a new SmashEggVm.
    @vm
    lateinit var smashEggVm: SmashEggVm


    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_hammer_buy
    }

    override fun initViewData() {
        num_et.setText(num.toString())
        num_et.setSelection(num_et.text.length)
        // The watcher is only attached at the end of this method, so this setText does not trigger
        // it; give_tv and the price label have to be filled by hand here.
        give_tv.text = num.toString()
        if (eggType == 1) {
            ImgUtil.loadImage(this@HammerBuyDialog.requireContext(), head_frame, hummer_iv, Int.MAX_VALUE)
            give_type_tv.text = "彩捞网"
        }else{
            ImgUtil.loadImage(this@HammerBuyDialog.requireContext(), head_frame, hummer_iv, Int.MAX_VALUE)
            give_type_tv.text = "铁捞网"
        }
        val operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_music_play)
        val llin = LinearInterpolator()
        operatingAnim.interpolator = llin
        hummer_bg_iv.startAnimation(operatingAnim)
        // The count is widened to Long before multiplying, so a large count times price does not
        // overflow Int; for example, 10 at price 50 formats 500.
        buy_tv.text = "${StringUtil.formatCount(num_et.text.toString().toLong() * price)}钻购买"

        close_iv.setOnClickListener { dismiss() }

        add_iv.setOnClickListener {
            // An empty field counts as 0, so one tap gives 10; setText then fires the watcher,
            // which also refreshes the labels.
            num_et.setText("${(if (num_et.text.isEmpty()) "0" else num_et.text).toString().toInt() + 10}")
            buy_tv.text = "${StringUtil.formatCount(num_et.text.toString().toLong() * price)}钻购买"
        }

        sub_iv.setOnClickListener {
            // Any value of 10 or less, or an empty field, becomes 0 instead of going negative; 25
            // becomes 15, and 7 becomes 0.
            num_et.setText("${if (num_et.text.isNotEmpty() && num_et.text.toString().toInt() > 10) (num_et.text).toString().toInt() - 10 else 0}")
            buy_tv.text = "${StringUtil.formatCount(num_et.text.toString().toLong() * price)}钻购买"
        }
        close_iv.setOnClickListener { dismiss() }
        buy_tv.setOnClickListener {
            // The request and onBought both use the count read at click time.
            val buyNum = if (num_et.text.isEmpty()) 0 else num_et.text.toString().toInt()
            smashEggVm.buyHammer(
                    eggType,
                    buyNum,
                    LifeCircleCallBack(lifecycle, { code ->
                        callback.onBought(buyNum)
                        dismiss()

                    }))
        }
        num_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field shows a zero price and hides the give layout without removing
                // it from the layout, so the dialog keeps its size.
                if (TextUtils.isEmpty(s)) {
                    buy_tv.text = "0钻购买"
                    give_hammer_layout.visibility = View.INVISIBLE
                } else {
                    give_tv.text = num_et.text.toString()
                    buy_tv.text = "${StringUtil.formatCount(num_et.text.toString().toLong() * price)}钻购买"
                    give_hammer_layout.visibility = View.VISIBLE
                }
            }
        })

    }

    // The window is resized here, not in initViewData, because it is set to a fixed 230×245 dp,
    // pinned to the bottom and raised 45 dp.
    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog!!.window
        val lp = dialogWindow?.attributes!!
        lp.y = DensityUtil.dp2px(45f)
        lp.gravity = Gravity.BOTTOM
        lp.width = DensityUtil.dp2px(230f)
        lp.height = DensityUtil.dp2px(245f)
        dialog!!.window!!.attributes = lp
        dialog!!.setCanceledOnTouchOutside(false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The dialog's opener implements this to receive the number of items bought.
    interface OnBuyHammer {
        fun onBought(num: Int)
    }

}
