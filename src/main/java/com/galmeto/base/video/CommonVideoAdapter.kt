/*
 * Binds each PlayAble item into a page and turns touches on that page into player gestures: a
 * single tap toggles pause and start on the shared player, and a double tap goes to
 * doubleClickCall. It also decides the item count used for paging. setNewData sets nextLoad to
 * true and loadMoreEnd sets it to false, and together with isNeedNotMaxItem and the load-more
 * setting this chooses what getItemCount returns. An optional cover view can be placed in each new
 * holder's flCoverContent.
 */
package com.galmeto.base.video

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.player.video.LifecycleVideoView
import com.galmeto.base.R
import com.galmeto.base.bean.PlayAble

/**
 * 支持双击ui的列表adapter
 */
open class CommonVideoAdapter<T : PlayAble>(
    private val videoPlayer: LifecycleVideoView
) : VerticalAdapter<T>(R.layout.item_album_video) {
    override fun convert(helper: BaseViewHolder, item: T) {
        // indexOf searches data linearly and logs -1 if the item is absent.
        Log.d("SmallVideoCtroller","position"+data.indexOf(item))
        val smallController =
            helper.itemView.findViewById<SmallVideoCtroller>(R.id.smallVideoCtroller)
        smallController.convet(item)

        // A new detector is built on each bind and holds that holder and item, so gestures act on
        // the item currently shown.
        val detector = GestureDetector(mContext, MyOnGestureListener(helper, item))
        // Returning true consumes every touch, so the item view's own click handling never gets
        // it.
        helper.itemView.setOnTouchListener { _, event -> detector.onTouchEvent(event);true }
    }

    /**
     * 获取需要的toolbar
     */
    open fun getCoverLayout(parent: ViewGroup?): View? = null

    /**
     * getCoverLayout is called once for each created holder, so each page gets its own cover view;
     * the default null adds nothing.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
        val viewHelper = super.onCreateDefViewHolder(parent, viewType)
        val view = getCoverLayout(parent)
        if (view != null) {
            viewHelper.itemView.findViewById<FrameLayout>(R.id.flCoverContent)
                .addView(view)
            viewHelper.itemView.findViewById<FrameLayout>(R.id.flCoverContent)
                .visibility = View.VISIBLE
        }
        return viewHelper
    }

    /**
     * 加载完成
     */
    override fun loadMoreEnd(gone: Boolean) {
        // nextLoad is cleared before calling the base class, so any item count read during its
        // handling already sees loading as ended.
        nextLoad = false
        super.loadMoreEnd(gone)
    }

    /**
     * 是否需要最大没有条目，设置后不会显示loadmore
     */
    private var isNeedNotMaxItem = false

    /**
     * 是否需要进行加载
     */
    private var nextLoad = true

    /**
     * 设置是否需要进行最大的条目加载
     * @param isNeedNotMaxItem Boolean
     */
    fun setNeedNotMaxItem(isNeedNotMaxItem: Boolean) {
        this.isNeedNotMaxItem = isNeedNotMaxItem
    }

    fun isNeedNotMaxItem(): Boolean {
        return isNeedNotMaxItem
    }

    /**
     * Count rule: isNeedNotMaxItem gives data.size. Otherwise data.size while loading can continue
     * and load more is on or there is no data, else Int.MAX_VALUE. For example, 3 items with load more off reports
     * Int.MAX_VALUE.
     */
    override fun getItemCount(): Int {
        // With 3 items, load more on and nextLoad true, the count is 3. After loadMoreEnd sets
        // nextLoad false, the same list reports Int.MAX_VALUE.
        return when {
            isNeedNotMaxItem -> data.size
            nextLoad && isLoadMoreEnable -> data.size
            data.isEmpty() -> data.size
            else -> Int.MAX_VALUE
        }
    }

    inner class MyOnGestureListener(val helper: BaseViewHolder, val item: T) :
        GestureDetector.SimpleOnGestureListener() {
        /**
         * The result of doubleClickCall decides whether the double tap is consumed.
         */
        override fun onDoubleTap(e: MotionEvent?): Boolean {
            return doubleClickCall(helper, item)
        }

        /**
         * A playing player is paused. Otherwise a busy player is started. The tap is consumed in
         * every case.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause()
                return true
            }
            if (videoPlayer.isBusy()) {
                videoPlayer.start()
                return true
            }
            return true
        }
    }

    /**
     * 双击回调
     * @param helper BaseViewHolder
     * @param item T
     * @return Boolean true 消耗，false不消耗，事件会进行向下穿透
     */
    open fun doubleClickCall(helper: BaseViewHolder, item: T) = false

    /**
     * 设置数据
     * @param data MutableList<T>?
     */
    override fun setNewData(data: MutableList<T>?) {
        super.setNewData(data)
        // This runs after the base call, so a fresh list is again treated as loadable.
        nextLoad = true
    }
}
