/*
 * Shows the result of a gift exchange in a dialog near the bottom of the screen. The dialog is
 * filled once in onCreate from the ExchangeGiftBean given to the constructor. Gifts of type 1 show
 * their count after the name and hide the day line, while other types show the number as a day
 * limit. The bracketed part of the description is recolored through Html.fromHtml, and the confirm
 * image closes the dialog.
 */
package com.quararen.living.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.quararen.base.been.ExchangeGiftBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil

class ExChangeGiftResultDialog : Dialog {
    private val gift: ExchangeGiftBean

    constructor(context: Context, data: ExchangeGiftBean) : super(context, R.style.common_dialog) {
        this.gift = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chatting_dialog_fragment_exchange_result)
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes!!
        // With BOTTOM gravity, y lifts the window 83dp above the bottom edge; the attributes are
        // set back on the window so the offset takes effect.
        attributes.y = DensityUtil.dp2px(83f)
        window!!.attributes = attributes
        // For example, name "Rose", type 1 and number 3 give "Rosex3"; any other type shows the
        // name alone.
        findViewById<TextView>(R.id.name_tv).text = gift.name + if (gift.type == 1) "x" + gift.number else ""
        ImgUtil.loadImage(context, gift.icon, findViewById<SimpleDraweeView>(R.id.pic_iv), Int.MAX_VALUE)
        if (gift.type != 1) {
            findViewById<TextView>(R.id.day_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.day_tv).text = "限时${gift.number}天"
        } else {
            findViewById<TextView>(R.id.day_tv).visibility = View.GONE
        }
        findViewById<TextView>(R.id.price_tv).text = "价值：${gift.price}钻石"
        // Highlight the part of the description between 【 and 】
        findViewById<TextView>(R.id.desc_tv).let {
            // The description must contain 【 before its last 】. For "ab【cd】ef" the three pieces
            // are "ab", "【cd】" and "ef", and only the middle piece is colored.
            var s = gift.desc.substring(0, gift.desc.indexOf("【"))
            var s1 = gift.desc.substring(gift.desc.indexOf("【"), gift.desc.lastIndexOf("】") + 1)
            var s2 = gift.desc.substring(gift.desc.lastIndexOf("】") + 1, gift.desc.length)
            it.text = Html.fromHtml("$s<font color='#81C8FF'>$s1</font>${s2}")
        }
        findViewById<ImageView>(R.id.sure_iv).setOnClickListener { dismiss() }

    }


}
