/*
 * Binds gift entries into a RecyclerView of award cards, one GiftInfo per row, from a list handed
 * in through setData. onBindViewHolder passes each item and its position to ViewHolder.bind. bind
 * first adjusts the card's horizontal constraints by position, then fills in the background, the
 * gift image, the name, the price and a count built from per-digit asset images. The openSpecial
 * flag is fixed at construction and adds a one-time background animation that hides the card until
 * it ends.
 */
package com.quararen.living.adapter

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.room.GiftInfo
import com.quararen.base.utils.GifLoadOneTimeGif
import com.quararen.base.utils.GlideImageGeter
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_egg_gift.view.*

class EggAwardGiftAdapter(private val openSpecial: Boolean) : RecyclerView.Adapter<EggAwardGiftAdapter.ViewHolder>() {

    // 数据
    private var data: ArrayList<GiftInfo> = arrayListOf()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * 设置数据
     */
    fun setData(list: ArrayList<GiftInfo>) {
        // Keeps the passed list itself, not a copy, and calls no notify method, so the rows on
        // screen change only when the adapter is next told to refresh.
        data = list
    }

    /**
     * 返回一个布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View.inflate(parent.context,R.layout.chatting_item_egg_gift, null)
        return ViewHolder(view)
    }

    /**
     * 数据的绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    /**
     * 创建ViewHolder
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: GiftInfo, position: Int) {
            val constraintSet = ConstraintSet()
            // The set starts from the card's current constraints, and the changes take effect only
            // at applyTo below.
            constraintSet.clone(itemView.findViewById<ConstraintLayout>(R.id.content_layout));
            // In ConstraintSet, side 6 is START, side 7 is END and id 0 is the parent. Position 6
            // pins parent_view's end to the parent's end with a 15 px margin, position 7 pins its
            // start to the parent's start with 15 px, and any other position ties both sides to
            // the parent with no margin.
            when (position) {
                6 -> {
                    constraintSet.connect(R.id.parent_view, 7, 0, 7,15);
                }
                7 -> {
                    constraintSet.connect(R.id.parent_view, 6, 0, 6, 15);
                }
                else -> {
                    constraintSet.connect(R.id.parent_view, 7, 0, 7);
                    constraintSet.connect(R.id.parent_view, 6, 0, 6);
                }
            }
            constraintSet.applyTo(itemView.findViewById<ConstraintLayout>(R.id.content_layout));

            val icon = bean.icon
            // With no icon, the default background is set and the gift image and texts are cleared.
            if (icon.isNullOrEmpty()) {
                itemView.bg_iv.setImageResource(R.drawable.chatting_item_egg_award_default_bg)
                itemView.gift_iv.setImageDrawable(null)
                itemView.gift_name_tv.text = ""
                itemView.gift_price_tv.text = ""
                itemView.gift_num_tv.text = ""
            } else {
                // With openSpecial, the card is hidden while the background animation plays once
                // in bg_sv, and the listener shows the card again when that animation ends.
                if (openSpecial) {
                    itemView.card_view.visibility = View.GONE
                    itemView.bg_sv.visibility = View.VISIBLE
                    ImgUtil.loadOneTimeGif(
                        itemView.context,
                        R.drawable.chatting_egg_award_bg_anim,
                        itemView.bg_sv,
                        listener = object : GifLoadOneTimeGif.GifListener {
                            override fun onAnimationEnd() {
                                itemView.card_view.visibility = View.VISIBLE
                            }
                        })
                }

                itemView.bg_iv.setImageResource(R.drawable.chatting_item_egg_award_bg)
                ImgUtil.loadImage(
                    itemView.context.applicationContext,
                    icon,
                    itemView.gift_iv
                )
                itemView.gift_name_tv.text = "${bean.name}"
                // Items whose gift_type is 1 show no price; any other type shows the price
                // followed by 钻.
                itemView.gift_price_tv.text =
                    if (bean.gift_type == 1) "" else "${bean.price}钻"
                // The count is built as HTML: the chatting_icon_specific_x image, then one asset
                // image per character of number's decimal string.
                val builder = StringBuilder("")
                builder.append("<img src='file:///android_asset/chatting_icon_specific_x.png'>")
                builder.append("<img src='file:///android_asset/chatting_icon_specific_${bean.number.toString()[0]}.png'>")
                // Later digits are added only when they exist: for number 25 the images are x, 2
                // and 5, and for 125 they are x, 1, 2 and 5, with at most three digits shown.
                if (bean.number > 9)
                    builder.append("<img src='file:///android_asset/chatting_icon_specific_${bean.number.toString()[1]}.png'>")
                if (bean.number > 99)
                    builder.append("<img src='file:///android_asset/chatting_icon_specific_${bean.number.toString()[2]}.png'>")
                // GlideImageGeter is given to Html.fromHtml as the ImageGetter that supplies a
                // drawable for each img src, and no tag handler is used.
                val pGetter = GlideImageGeter(itemView.context, itemView.gift_num_tv, 18)
                val spanned: Spanned =
                    Html.fromHtml(builder.toString(), pGetter, null)
                itemView.gift_num_tv.text = SpannableStringBuilder(spanned)
            }
        }
    }
}
