/*
 * Shows prebuilt seat card views as ViewPager pages, and each card is drawn from the model at the
 * same index. The adapter also listens to its pager: while a swipe is in progress it scales,
 * fades, shifts and restacks up to three neighbouring cards to give a carousel look. It passes
 * each page selection to a callback. selectSeat redraws the card at a given index and the card at
 * currentPosition from their is_use flags, then moves currentPosition.
 */
package com.calrovel.live.outroom.mine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.calrovel.live.R
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.MineTitleModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.GlideHelper

class MineSeatAdapter(mViewList: List<View>, models: List<MineTitleModel>, val context: Context) : PagerAdapter(),
    ViewPager.OnPageChangeListener {
    /**
     * Views and models are read with the same index, and getCount uses only views, so models needs
     * at least as many entries as views.
     */
    var views: List<View> = mViewList
    var models: List<MineTitleModel> = models
    /**
     * indexOfFirst returns -1 when no model has is_use 1, so the start falls back to 0; flags
     * [0,0,1] give 2.
     */
    private var currentPosition = models.indexOfFirst { it.is_use == 1 }.coerceAtLeast(0)
    /**
     * onPageSelected calls this with no check, so setOnPageListener must run before the first page
     * selection, or the lateinit read throws.
     */
    lateinit var  mListener:(item:Int)->Unit

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun getCount(): Int {
        return views.size
    }

    /**
     * The view is its own page key, so isViewFromObject can match by equality. The is_use styling
     * here is the same as in selectSeat.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val ivCardBg = view.findViewById<ImageView>(R.id.ivCardBg)
        val titleWebp = view.findViewById<SimpleWebpView>(R.id.titleWebp)
        val ivGetStatus = view.findViewById<ImageView>(R.id.ivGetStatus)
        val tvTitleName = view.findViewById<TextView>(R.id.tvTitleName)
        if (models[position].is_use == 1) {
            ivAvatar.visibility = View.VISIBLE
            ivCardBg.setBackgroundResource(R.drawable.seat_bj_card2_n)
            GlideHelper.loadCircle(ivAvatar, UserInfoManager.getUserInfo()?.avatar)
        } else {
            ivCardBg.setBackgroundResource(R.drawable.seat_bj_card1_n)
            ivAvatar.visibility = View.GONE
        }

        if (models[position].is_get == 1) {
            ivGetStatus.setBackgroundResource(R.drawable.seat_label_obtain_n)
        } else {
            ivGetStatus.setBackgroundResource(R.drawable.seat_label_unobtain_n)
        }
        tvTitleName.setText(models[position].title)
        titleWebp.loadUrl(models[position].avatar)
        titleWebp.setAutoPlay(true)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * This is the offset from the previous scroll callback, and comparing against it shows the
     * swipe direction.
     */
    private var lastPositionOffset = 0f

    /**
     * At offset 0.5 the left card has scale 0.915, alpha 0.75 and a shift of +45dp. The right card
     * has scale 0.915, alpha 0.75 and a shift of -45dp. At offset 1 the right card reaches scale
     * 1, alpha 1 and shift 0, which is the left card's state at offset 0, so the handoff has no
     * jump.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (!views.isNullOrEmpty() && position < views!!.size) {
            // 左侧view
            views!![position].scaleX = 1 - positionOffset * 0.17f
            views!![position].scaleY = 1 - positionOffset * 0.17f
            views!![position].alpha =
                1 - positionOffset * 0.5f
            views!![position].translationX = positionOffset * ConvertUtils.dp2px(90f)

            // 右侧view
            if (position < views!!.size - 1) {
                views!![position + 1].scaleX =
                    0.83f + positionOffset * 0.17f
                views!![position + 1].scaleY =
                    0.83f + positionOffset * 0.17f
                views!![position + 1].alpha = 0.5f +
                        positionOffset * 0.5f
                views!![position + 1].translationX =
                    (positionOffset - 1) * ConvertUtils.dp2px(90f)

                // 谁在最上面，处理覆盖关系
                if (positionOffset >= lastPositionOffset) {
                    // 向左滑动
                    // 当滑动超过0.7，就把index + 1的view提到上面来
                    if (positionOffset >= 0.7f) {
                        views!![position + 1].bringToFront()
                    } else if (positionOffset == 0f && position == 0) {
                        views!![0].bringToFront()
                    }
                } else {
                    // 向右滑动
                    // 当滑动回到0.6以下，则把index提到上面
                    if (positionOffset <= 0.6f) {
                        views!![position].bringToFront()
                    }
                }

                // 下一级的view
                if (position < views!!.size - 2) {
                    views!![position + 2].scaleX = 0.66f + positionOffset * 0.17f
                    views!![position + 2].scaleY = 0.66f + positionOffset * 0.17f
                    views!![position + 2].translationX = positionOffset * ConvertUtils.dp2px(-90f)
                }
            }
        }
        // This is stored even when the list is empty, so the next call always compares with the
        // latest offset.
        lastPositionOffset = positionOffset
    }

    override fun onPageSelected(position: Int) {
        mListener(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    fun setOnPageListener(listener:(position:Int)->Unit){
        this.mListener=listener
    }

    /**
     * This method only reads is_use and never changes a model, so the new look shows whatever
     * flags the caller set before the call.
     */
    fun selectSeat(position: Int){
        val view = views[position]
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val ivCardBg = view.findViewById<ImageView>(R.id.ivCardBg)

        if (models[position].is_use == 1) {
            ivAvatar.visibility = View.VISIBLE
            ivCardBg.setBackgroundResource(R.drawable.seat_bj_card2_n)
            GlideHelper.loadCircle(ivAvatar, UserInfoManager.getUserInfo()?.avatar)
        } else {
            ivCardBg.setBackgroundResource(R.drawable.seat_bj_card1_n)
            ivAvatar.visibility = View.GONE
        }

        // currentPosition moves only when the card tracked so far has is_get equal to 1. Otherwise
        // it stays where it is and the old card is not redrawn.
        if (currentPosition == position) return
        if (models[currentPosition].is_get != 1) {
            return
        }

        val old = views[currentPosition]
        val ivOldAvatar = old.findViewById<ImageView>(R.id.ivAvatar)
        val ivOldCardBg = old.findViewById<ImageView>(R.id.ivCardBg)

        if (models[currentPosition].is_use == 1) {
            ivOldAvatar.visibility = View.VISIBLE
            ivOldCardBg.setBackgroundResource(R.drawable.seat_bj_card2_n)
            GlideHelper.loadCircle(ivOldAvatar,  UserInfoManager.getUserInfo()?.avatar)
        } else {
            ivOldCardBg.setBackgroundResource(R.drawable.seat_bj_card1_n)
            ivOldAvatar.visibility = View.GONE
        }
        currentPosition = position
    }
}
