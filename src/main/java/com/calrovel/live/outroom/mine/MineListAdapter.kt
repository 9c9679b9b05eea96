/*
 * Shows the "mine" menu entries, each with an icon set as its background and a title. A tap on an
 * entry's llIcon area passes that MineModel to the listener given through setClickListener.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.MineModel

class MineListAdapter : BaseQuickAdapter<MineModel, BaseViewHolder>(R.layout.item_mine, java.util.ArrayList()){
    /**
     * This must be set through setClickListener before any row is tapped; otherwise the lateinit
     * access throws.
     */
    lateinit var listener: (MineModel) -> Unit

    fun setClickListener(clickListener: (MineModel) -> Unit) {
        listener = clickListener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: MineModel) {
        // The icon resource is applied as the view's background, not as its image source.
        helper.itemView.findViewById<ImageView>(R.id.ivIcon).setBackgroundResource(comment.imgIcon)
        helper.itemView.findViewById<TextView>(R.id.tvTitle).text = comment.mineTitle
        helper.setOnClickListener(R.id.llIcon) {
            listener(comment)
        }
    }
}
