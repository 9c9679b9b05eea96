/*
 * Binds a mixed feed of posts and ad views for a multi-type quick adapter, where the layout for
 * each row is chosen by the item type registered in init. For post rows, convert fills in the
 * avatar, name, like count and content, then wires the like icon and the count text to one shared
 * toggle. That toggle flips the selected state, adjusts the stored count string and reports the
 * new state through the optional LikeClick listener. For ad rows, it moves the bean's prebuilt
 * view into the row's container. Taps on the more and close buttons go to the base adapter's
 * child-click listener.
 */
package com.calrovel.live.outroom.tab.dynamic

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper

class MultipleDynamicAdapter :
    BaseMultiItemQuickAdapter<MultipleDynamicAnchorBean, BaseViewHolder>(ArrayList()) {

    /**
     * Implemented by the host and set through setLikeClick; while no listener is set, toggles
     * still update the row but nothing is reported.
     */
    interface LikeClick{
        // likeState: 1 = liked, 2 = like withdrawn
        fun onLike(id: String, likeState :Int)
    }

    private var likeClickListener: LikeClick? = null

    fun setLikeClick(likeClick: LikeClick){
        this.likeClickListener = likeClick
    }

    init {
        // Each type constant maps to its own layout, so an item's getItemType value must be one of
        // these two.
        addItemType(MultipleDynamicAnchorBean.TYPE_DYNAMIC, R.layout.item_dynamic)
        addItemType(MultipleDynamicAnchorBean.TYPE_AD, R.layout.item_moment_ad)
    }

    /**
     * Rows are recycled, so the click listeners are reassigned on every bind to close over the
     * bean now shown.
     */
    override fun convert(helper: BaseViewHolder, been: MultipleDynamicAnchorBean) {
        when (been.type) {
            MultipleDynamicAnchorBean.TYPE_DYNAMIC -> {
                // If a post item has a null dynamicBean, nothing is rebound and the recycled row
                // keeps its earlier content.
                been.dynamicBean?.let { bean ->
                    GlideHelper.loadAvatar(helper.getView(R.id.iv_dynamic_head), bean.avatar)
                    helper.setText(R.id.iv_dynamic_name, bean.nickname)
                        .setText(R.id.tv_dynamic_point, bean.point)
                    // An is_point of 1 counts as liked, and any other value (including 2 after a
                    // withdrawal) draws the unliked icon; isSelected stores the state the click
                    // handlers read back.
                    if (bean.is_point == 1) {
                        helper.setBackgroundRes(com.yangtao.shipin.app.R.id.tv_dynamic_like,R.drawable.dynamic_icon_like)
                        helper.getView<View>(com.yangtao.shipin.app.R.id.tv_dynamic_like).isSelected = true
                    }else {
                        helper.setBackgroundRes(com.yangtao.shipin.app.R.id.tv_dynamic_like,R.drawable.dynamic_icon_unlike)
                        helper.getView<View>(com.yangtao.shipin.app.R.id.tv_dynamic_like).isSelected = false
                    }
                    helper.getView<View>(com.yangtao.shipin.app.R.id.tv_dynamic_like).setOnClickListener {
                        val selectView = helper.getView<View>(com.yangtao.shipin.app.R.id.tv_dynamic_like)
                        // The toggle reads the view's selected flag, not bean.is_point; for
                        // example, with point "5" while liked, a tap sets point to "4" and
                        // is_point to 2 and calls onLike(id, 2); point must hold an integer string
                        // for toInt to succeed.
                        if (selectView.isSelected) {
                            helper.setBackgroundRes(com.yangtao.shipin.app.R.id.tv_dynamic_like,R.drawable.dynamic_icon_unlike)
                            likeClickListener?.onLike(bean.id,2)
                            selectView.isSelected = false
                            bean.point = (bean.point.toInt() - 1).toString()
                            helper.getView<TextView>(R.id.tv_dynamic_point).text = bean.point
                            bean.is_point = 2
                        }else{
                            likeClickListener?.onLike(bean.id,1)
                            helper.setBackgroundRes(com.yangtao.shipin.app.R.id.tv_dynamic_like,R.drawable.dynamic_icon_like)
                            selectView.isSelected = true
                            bean.is_point = 1
                            bean.point = (bean.point.toInt() + 1).toString()
                            helper.getView<TextView>(R.id.tv_dynamic_point).text = bean.point
                        }
                    }

                    // Tapping the count runs the same toggle as the icon, so both targets keep the
                    // icon, count and bean in step.
                    helper.getView<View>(R.id.tv_dynamic_point).setOnClickListener {
                        val selectView = helper.getView<View>(com.yangtao.shipin.app.R.id.tv_dynamic_like)
                        if (selectView.isSelected) {
                            helper.setBackgroundRes(com.yangtao.shipin.app.R.id.tv_dynamic_like,R.drawable.dynamic_icon_unlike)
                            likeClickListener?.onLike(bean.id,2)
                            selectView.isSelected = false
                            bean.point = (bean.point.toInt() - 1).toString()
                            helper.getView<TextView>(R.id.tv_dynamic_point).text = bean.point
                            bean.is_point = 2
                        }else{
                            likeClickListener?.onLike(bean.id,1)
                            helper.setBackgroundRes(com.yangtao.shipin.app.R.id.tv_dynamic_like,R.drawable.dynamic_icon_like)
                            selectView.isSelected = true
                            bean.is_point = 1
                            bean.point = (bean.point.toInt() + 1).toString()
                            helper.getView<TextView>(R.id.tv_dynamic_point).text = bean.point
                        }
                    }

                    // For type "1", the text goes into content2, the video badge is hidden and img
                    // is the cover; for any other type, the badge is shown, the text goes into
                    // content and the content field is loaded as the cover, both with corner
                    // radius 6.
                    if (bean.type == "1") {
                        helper.setVisible(R.id.iv_video_icon, false)
                            .setText(R.id.iv_dynamic_content2, bean.sign)
                        helper.getView<View>(R.id.iv_dynamic_content).visibility = View.GONE
                        helper.getView<View>(R.id.iv_dynamic_content2).visibility = View.VISIBLE
                        GlideHelper.loadRoundImage(helper.getView(com.yangtao.shipin.app.R.id.iv_dynamic_cover), bean.img, 6)
                    } else {
                        helper.setVisible(R.id.iv_video_icon, true)
                            .setText(R.id.iv_dynamic_content, bean.sign)
                        helper.getView<View>(R.id.iv_dynamic_content2).visibility = View.GONE
                        helper.getView<View>(R.id.iv_dynamic_content).visibility = View.VISIBLE
                        GlideHelper.loadRoundImage(helper.getView(com.yangtao.shipin.app.R.id.iv_dynamic_cover), bean.content, 6)
                    }
                    // Registers ivMore with the base adapter so a tap reaches its child-click
                    // listener along with the row position.
                    helper.addOnClickListener(R.id.ivMore)
                }
            }

            MultipleDynamicAnchorBean.TYPE_AD -> {
                helper.itemView.findViewById<FrameLayout>(com.yangtao.shipin.app.R.id.adContainer).let {
                    // The container is cleared first so a recycled row holds only this item's ad.
                    it.removeAllViews()
                    // Detach the ad view from any previous parent before re-adding it
                    runCatching {
                        // A view can have only one parent, so the ad is detached from any earlier
                        // row before being added here; runCatching ignores a failure such as the
                        // cast when the parent is not a ViewGroup.
                        been.adView?.parent?.run {
                            (this as ViewGroup).removeView(been.adView)
                        }
                    }
                    it.addView(been.adView)
                }
                // The close button is routed to the adapter's child-click listener.
                helper.addOnClickListener(com.galmeto.im.R.id.ivClose)
            }
        }
    }
}
