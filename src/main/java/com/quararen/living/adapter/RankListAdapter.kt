/*
 * Binds RankingListModel rows in one of two modes, fixed by type at construction. Type 0 shows
 * diff_numval in content with the tips label, and gives the first data item a drawable background
 * while other rows get white. Any other type shows amount and the setScore text on two lines in
 * content2, with no tips and a transparent background. Both modes then set the level, nickname, a
 * 40dp avatar and a rank number counted from the list index.
 */
package com.quararen.living.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RankingListModel
import com.quararen.living.R
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.utils.Utility
import com.galmeto.base.widget.RankLevelView

class RankListAdapter(private val type: Int, private val typeface: Typeface) :
    BaseQuickAdapter<RankingListModel, BaseViewHolder>(
        R.layout.item_room_rank_details,
        ArrayList()
    ) {

    /**
     * lateinit and read only in the non-zero-type branch, so setScore must be called before such
     * rows bind, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var scoreStr: String

    fun setScore(score: String) {
        this.scoreStr = score
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: RankingListModel) {

        if (type == 0){
            helper.itemView.findViewById<TextView>(R.id.content).typeface = typeface
            helper.itemView.findViewById<TextView>(R.id.content).text =
                Utility.numformat(comment.diff_numval)
            helper.setVisible(R.id.tvTips, true)
            helper.setVisible(R.id.content, true)
            helper.setVisible(R.id.content2, false)
            // The size check guards data[0]. The match uses ==, which is equals on the model, so
            // it does not compare view positions.
            if (data.size > 0) {
                if (data[0] == comment) {
                    helper.itemView.findViewById<RelativeLayout>(R.id.rlRankItem)
                        .setBackgroundResource(R.drawable.btn_rank_list_bg)
                } else {
                    helper.itemView.findViewById<RelativeLayout>(R.id.rlRankItem)
                        .setBackgroundColor(Color.WHITE)
                }
            } else {
                helper.itemView.findViewById<RelativeLayout>(R.id.rlRankItem)
                    .setBackgroundColor(Color.WHITE)
            }
        }else{

            helper.itemView.findViewById<TextView>(R.id.content2).typeface = typeface
            helper.itemView.findViewById<TextView>(R.id.content2).text =
                Utility.numformat(comment.amount) + "\n" + scoreStr
            helper.setVisible(R.id.tvTips, false)
            helper.setVisible(R.id.content, false)
            helper.setVisible(R.id.content2, true)
            helper.setBackgroundColor(R.id.rlRankItem, mContext.resources.getColor(R.color.transparent))
        }
        //等级
        helper.itemView.findViewById<RankLevelView>(R.id.icon_lv)
            .setLevel(comment.level.toString())
        helper.itemView.findViewById<TextView>(R.id.nickname).text = comment.nickname
        // With an empty avatar no load is made, and the image view keeps whatever it already
        // shows.
        if (comment.avatar.isNotEmpty()) GlideHelper.loadCircleHead(
            helper.itemView.findViewById<View>(R.id.headImg) as ImageView,
            comment.avatar
        )
        val p: ViewGroup.LayoutParams = helper.itemView.findViewById<ImageView>(R.id.headImg)
            .layoutParams
        helper.itemView.findViewById<LinearLayout>(R.id.splash).visibility = View.VISIBLE
        // 40dp is converted to pixels for the current screen density and used for both sides, so
        // the avatar is square whatever the layout declares.
        val width = ScreenUtils.dip2px(mContext, 40f)
        p.height = width
        p.width = width
        helper.itemView.findViewById<ImageView>(R.id.headImg).layoutParams = p
        // indexOf returns the first matching index, and 4 is added to it, e.g. index 0 shows "4"
        // and index 2 shows "6".
        helper.itemView.findViewById<TextView>(R.id.strRankTop).text = "${data.indexOf(comment) + 4}"
    }
}
