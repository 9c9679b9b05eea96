/*
 * Binds DynamicBean items into list rows and handles liking inside the row. convert fills each
 * row, sets the like icon from is_point and attaches the same toggle listener to both the like
 * icon and the count. A tap changes the row and the item at once, without waiting for any server
 * answer, and reports the change through the optional LikeClick with 1 to like and 2 to unlike.
 * Rows of type "1" show an image post, and every other type shows a video cover.
 */
package com.calrovel.live.outroom.tab.dynamic

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.DynamicBean

class DynamicAdapter : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.item_dynamic) {
    /**
     * This is optional: when it is unset, taps still toggle the row but nothing is reported.
     */
    private var likeClick: LikeClick? = null


    override fun convert(helper: BaseViewHolder, item: DynamicBean) {
        GlideHelper.loadAvatar(helper.getView(R.id.iv_dynamic_head), item.avatar)
        helper.setText(R.id.iv_dynamic_name, item.nickname).setText(
            R.id.tv_dynamic_point,
            item.point
        )
        // The selected flag mirrors is_point, so the click handlers can read the current state
        // from the view. The handlers write is_point back, so a row rebound from this item shows
        // the toggled state.
        if (item.is_point == 1) {
            helper.setBackgroundRes(R.id.tv_dynamic_like, R.drawable.dynamic_icon_like)
            helper.getView<View>(R.id.tv_dynamic_like).setSelected(true)
        } else {
            helper.setBackgroundRes(R.id.tv_dynamic_like, R.drawable.dynamic_icon_unlike)
            helper.getView<View>(R.id.tv_dynamic_like).setSelected(false)
        }
        helper.getView<View>(R.id.tv_dynamic_like)
            .setOnClickListener { view ->
                var select = helper.getView<View>(R.id.tv_dynamic_like).isSelected()
                if (select) {
                    helper.setBackgroundRes(R.id.tv_dynamic_like, R.drawable.dynamic_icon_unlike)
                    // The callback runs before item is updated, so the listener still sees the old
                    // point and is_point. The count then drops by one, so "5" becomes "4".
                    if (likeClick != null) {
                        likeClick!!.onLike(item.id, 2)
                    }
                    helper.getView<View>(R.id.tv_dynamic_like).setSelected(false)
                    item.point = (item.point.toInt() - 1).toString()
                    (helper.getView<View>(R.id.tv_dynamic_point) as TextView).text = item.point
                    item.is_point = 2
                } else {
                    // Liking reports first and then adds one to point, so "4" becomes "5". point
                    // must hold an integer string, or toInt throws.
                    if (likeClick != null) {
                        likeClick!!.onLike(item.id, 1)
                    }
                    helper.setBackgroundRes(R.id.tv_dynamic_like, R.drawable.dynamic_icon_like)
                    helper.getView<View>(R.id.tv_dynamic_like).setSelected(true)
                    item.is_point = 1
                    item.point = (item.point.toInt() + 1).toString()
                    (helper.getView<View>(R.id.tv_dynamic_point) as TextView).text = item.point
                }

            }

        // Tapping the count toggles exactly like tapping the icon, using the same views and item
        // fields.
        helper.getView<View>(R.id.tv_dynamic_point)
            .setOnClickListener { view ->
                var select = helper.getView<View>(R.id.tv_dynamic_like).isSelected()
                if (select) {
                    helper.setBackgroundRes(R.id.tv_dynamic_like, R.drawable.dynamic_icon_unlike)
                    if (likeClick != null) {
                        likeClick!!.onLike(item.id, 2)
                    }
                    helper.getView<View>(R.id.tv_dynamic_like).setSelected(false)
                    item.point = (item.point.toInt() - 1).toString()
                    (helper.getView<View>(R.id.tv_dynamic_point) as TextView).text = item.point
                    item.is_point = 2
                } else {
                    if (likeClick != null) {
                        likeClick!!.onLike(item.id, 1)
                    }
                    helper.setBackgroundRes(R.id.tv_dynamic_like, R.drawable.dynamic_icon_like)
                    helper.getView<View>(R.id.tv_dynamic_like).setSelected(true)
                    item.is_point = 1
                    item.point = (item.point.toInt() + 1).toString()
                    (helper.getView<View>(R.id.tv_dynamic_point) as TextView).text = item.point
                }

            }
        // Any value other than "1" is treated as video: the video icon is shown, the text goes in
        // iv_dynamic_content and the cover is loaded from item.content instead of img.
        if (item.type=="1"){
            //img
            helper.setVisible(R.id.iv_video_icon,false).setText(R.id.iv_dynamic_content2,item.sign)
            helper.getView<View>(R.id.iv_dynamic_content2).setVisibility(View.VISIBLE)
            helper.getView<View>(R.id.iv_dynamic_content).setVisibility(View.GONE)
            GlideHelper.loadRoundImage(helper.getView(R.id.iv_dynamic_cover), item.img, 6)
        }else{
            helper.setVisible(R.id.iv_video_icon,true).setText(R.id.iv_dynamic_content,item.sign)
            helper.getView<View>(R.id.iv_dynamic_content).setVisibility(View.VISIBLE)
            helper.getView<View>(R.id.iv_dynamic_content2).setVisibility(View.GONE)
            GlideHelper.loadRoundImage(helper.getView(R.id.iv_dynamic_cover), item.content, 6)
        }
        // Routes taps on ivMore to BaseQuickAdapter's item child click listener, which the
        // adapter's owner sets.
        helper.addOnClickListener(R.id.ivMore)


    }


    fun setLikeClick(likeClick: LikeClick) {
        this.likeClick = likeClick
    }

    /**
     * Implemented by the adapter's owner to act on a like or unlike for the given post id.
     */
    interface LikeClick {
        /**
         * likeState is 1 to like and 2 to unlike.
         */
        fun onLike(id: String, likeState: Int)
    }


}
