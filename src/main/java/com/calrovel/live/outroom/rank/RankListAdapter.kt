/*
 * Binds ranking rows through BaseQuickAdapter, with listType choosing between two modes of the
 * same item layout. In mode 0 a row shows the formatted diff_numval with the tips label, and only
 * the first list entry gets the highlighted background. Any other listType shows the formatted
 * amount over the text given to setScore, on a transparent background. Both modes then fill in
 * level, nickname and avatar, size the avatar to 40dp square, and print a rank number that
 * continues after a separate top three.
 */
package com.calrovel.live.outroom.rank

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RankingListModel
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.widget.RankLevelView

/**
 * The typeface goes on whichever number text the mode shows: content for type 0, content2
 * otherwise.
 */
class RankListAdapter(private val listType: Int, private val typeface: Typeface) :
        BaseQuickAdapter<RankingListModel, BaseViewHolder>(R.layout.item_rank_details, ArrayList()) {
    /**
     * Only set through setScore. Because it is lateinit, reading it before then throws, so
     * setScore must run before the first row is bound when listType is not 0.
     */
    private lateinit var scoreStr: String

    fun setScore(score: String) {
        this.scoreStr = score
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: RankingListModel) {
        if (listType == 0) {
            helper.itemView.findViewById<TextView>(R.id.content).typeface = typeface
            helper.itemView.findViewById<TextView>(R.id.content).text =
                    Utility.formatNumber(comment.diff_numval)
            helper.setVisible(R.id.tvTips, true)
            helper.setVisible(R.id.content, true)
            helper.setVisible(R.id.content2, false)
            // the first entry gets the highlighted background
            if (data.size > 0) {
                // The match uses the model's equals. Every other row is reset to white so that a
                // recycled view does not keep the highlight.
                if (data[0] == comment) {
                    helper.itemView.findViewById<RelativeLayout>(R.id.rlRankItem).setBackgroundResource(R.drawable.btn_rank_list_bg);
                } else {
                    helper.itemView.findViewById<RelativeLayout>(R.id.rlRankItem).setBackgroundColor(Color.WHITE)
                }
            } else {
                // With empty data no row can be first, so the white background is the default.
                helper.itemView.findViewById<RelativeLayout>(R.id.rlRankItem).setBackgroundColor(Color.WHITE)
            }
        } else {
            helper.itemView.findViewById<TextView>(R.id.content2).typeface = typeface
            // This builds two lines, for example the formatted amount, then a newline, then
            // scoreStr.
            helper.itemView.findViewById<TextView>(R.id.content2).text =
                    Utility.formatNumber(comment.amount) + "\n" + scoreStr
            helper.setVisible(R.id.tvTips, false)
            helper.setVisible(R.id.content, false)
            helper.setVisible(R.id.content2, true)
            // This mode never highlights a row. The transparent background also clears any
            // background a recycled view still carries.
            helper.setBackgroundColor(R.id.rlRankItem, mContext.resources.getColor(R.color.transparent));
        }
        helper.itemView.findViewById<RankLevelView>(R.id.icon_lv).setLevel(comment.level.toString())
        helper.itemView.findViewById<TextView>(R.id.nickname).text = comment.nickname
        val avatar: String = comment.avatar
        if (avatar.isNotEmpty()) {
            GlideHelper.loadHeadImage(helper.itemView.findViewById(R.id.headImg), avatar)
        } else {
            // Clearing the image stops a recycled view from showing the previous row's avatar when
            // this row has none.
            helper.itemView.findViewById<ImageView>(R.id.headImg).setImageDrawable(null)
        }

        val layoutParams = helper.itemView.findViewById<ImageView>(R.id.headImg).layoutParams
        val lineParentls = helper.itemView.findViewById<LinearLayout>(R.id.splash)
        lineParentls.setVisibility(View.VISIBLE)
        // dp2px turns 40dp into pixels for this screen. The same value sets both height and width,
        // so the avatar is always square.
        val we = ScreenUtils.dp2px(mContext, 40f)
        layoutParams.height = we
        layoutParams.width = we
        helper.itemView.findViewById<ImageView>(R.id.headImg).layoutParams = layoutParams

        // positions shown in this list start after the top three
        helper.itemView.findViewById<TextView>(R.id.strRankTop).text = (data.indexOf(comment) + 4).toString()
    }
}
