/*
 * Shows a swipeable stack of anchor cards loaded through the view model, with optional native ad
 * cards mixed in. setViewData builds the touch callback, layout manager and adapter around the
 * shared anchorCards list, then requests the anchors. observeLiveData rebuilds that list when
 * results arrive, hands it to both the callback and the adapter, and loads ads when enabled. The
 * observer relies on helperCallback already being assigned in setViewData, and bindShowDialog must
 * run before a swipe can trigger the dialog.
 */
package com.calrovel.live.outroom.find

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quararen.readerAds.news_feed.NewsFeedHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.outroom.cardlib.CardLayoutManager
import com.calrovel.live.outroom.cardlib.CardSetting
import com.calrovel.live.outroom.cardlib.CardTouchHelperCallback
import com.calrovel.live.outroom.cardlib.OnSwipeCardListener
import com.calrovel.live.outroom.cardlib.utils.ReItemTouchHelper
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.ext.asToast
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager

class FindAnchorFragment : BaseFragment<TabViewModel>() {

    internal val anchorAdapter: MultipleCardAdapter by lazy { MultipleCardAdapter() }
    var customAnchors: ArrayList<CustomAnchorBean> = ArrayList()
    var anchorCards: ArrayList<MultipleAnchorCardBean> = ArrayList()
    lateinit var helperCallback: CardTouchHelperCallback<MultipleAnchorCardBean>
    var cardSetting = CardSetting()
    /**
     * Counts both left and right swipes, so with the flags allowing it the dialog appears on the
     * 3rd, 6th and 9th swipe only.
     */
    var swipeCount = 0
    var adHelper: NewsFeedHelper? = null

    /**
     * 广告
     */
    private fun loadAd() {
        // Ad width is the screen width in dp minus 60, so a 360dp screen requests 300; the second
        // value passed is 0.
        val showAdWidth = ViewUtil.px2dp(ScreenUtil.getScreenWidth()).toFloat() - 60
        adHelper?.loadAd(arrayOf(showAdWidth, 0f), this.requireActivity(), {
            if (it != null) {
                // Index of the last inserted ad; the first ad always goes at adapter position 1.
                var addSize = 1
                if (customAnchors.size >= 1) {//一个主播卡片以上 添加广告位
                    //首次展示广告
                    val bean = MultipleAnchorCardBean(1, it)
                    anchorAdapter.addData(1, bean)
                    for (i in customAnchors.indices) {
                        // An ad is inserted each time the anchor index is 6 past the last insert.
                        // For 15 anchors this gives positions 1, 7 and 13.
                        if (i - addSize == 6) {//两个主播卡片以上 间隔6 添加广告位
                            anchorAdapter.addData(i, MultipleAnchorCardBean(1, it))
                            addSize = i
                        }
                    }
                }
                //刷新数据
                helperCallback.setDataList(anchorCards)
                anchorAdapter.setNewData(anchorCards)
            }
        }, { adView ->
            val anchorSize = anchorAdapter.data.size - 1
            for (j in 0..anchorSize) {
                if (anchorAdapter.data[j].adView == adView) {
                    anchorAdapter.remove(j)
                    return@loadAd
                }
            }
        })
    }

    interface ShowDialog {
        fun show()
    }

    /**
     * Accessing this before bindShowDialog throws UninitializedPropertyAccessException, so it must
     * be bound before the third swipe.
     */
    lateinit var showDialog: ShowDialog

    fun bindShowDialog(showDialog: ShowDialog) {
        this.showDialog = showDialog
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_find_anchor
    }

    override fun initView(rootView: View?) {
        // Without this flag adHelper stays null and loadAd does nothing, because of the safe call.
        if (ConstantCacha.isAdShowTotal) {
            adHelper =
                NewsFeedHelper(requireContext(), lifecycle, EnvironmentConfig.FIND_MESSAGE_AD, true)
        }
    }

    override fun initData(argments: Bundle?) {
    }

    override fun observeLiveData() {
        viewModel.customAnchorListLiveData.observe(this, Observer {
            customAnchors.clear()
            customAnchors.addAll(it)
            anchorCards.clear()
            // anchorCards now points to a new list. The callback and adapter still hold the old
            // one until setDataList and setNewData are called below.
            anchorCards = toCardBeans(it)
            helperCallback.setDataList(anchorCards)
            anchorAdapter.setNewData(anchorCards)
            if (ConstantCacha.isAdShowTotal) {
                loadAd()
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        val rvFindAnchor: RecyclerView = requireView().findViewById(R.id.rvFindAnchor)
        applyTopMargin(rvFindAnchor)
        cardSetting.setSwipeListener(object :OnSwipeCardListener<MultipleAnchorCardBean> {
            override fun onSwiping(
                viewHolder: RecyclerView.ViewHolder?,
                dx: Float,
                dy: Float,
                direction: Int
            ) {
                // While dragging, the like or unlike icon on the dragged card is shown to match
                // the direction; other directions leave both icons unchanged.
                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        viewHolder?.itemView?.findViewById<ImageView>(R.id.ivUnLike)?.visibility =
                            View.VISIBLE
                        viewHolder?.itemView?.findViewById<ImageView>(R.id.ivLike)?.visibility =
                            View.GONE
                    }
                    ItemTouchHelper.RIGHT -> {
                        viewHolder?.itemView?.findViewById<ImageView>(R.id.ivLike)?.visibility =
                            View.VISIBLE
                        viewHolder?.itemView?.findViewById<ImageView>(R.id.ivUnLike)?.visibility =
                            View.GONE
                    }
                }
            }

            override fun onSwiped(direction: Int) {
                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        // After the increment the count is at least 1, so the non-zero check
                        // always holds; the dialog also needs isSmallControlTransition set and
                        // isReCharge clear.
                        swipeCount++
                        if (swipeCount%3==0 && swipeCount != 0 && swipeCount < 10 && ConstantCacha.isSmallControlTransition
                            && !ConstantCacha.isReCharge
                        ) {
                            showDialog.show()
                        }
                    }
                    ItemTouchHelper.RIGHT -> {
                        swipeCount++
                        if (swipeCount%3==0 &&  swipeCount != 0 && swipeCount < 10 && ConstantCacha.isSmallControlTransition
                            && !ConstantCacha.isReCharge
                        ) {
                            showDialog.show()
                        }
                    }
                }
            }

            // Called once every card has been swiped away.
            override fun onSwipedClear() {
                "没有更多了".asToast()
            }
        })
        // The callback, touch helper and layout manager share cardSetting, so the swipe listener
        // must be set before they are built.
        val callback = CardTouchHelperCallback(
            rvFindAnchor,
            anchorCards,
            cardSetting
        )
        helperCallback = callback
        val cardTouchHelper = ReItemTouchHelper(callback)
        val manager = CardLayoutManager(cardTouchHelper, cardSetting)
        rvFindAnchor.layoutManager = manager
        helperCallback.setDataList(anchorCards)
        anchorAdapter.setNewData(anchorCards)
        rvFindAnchor.adapter = anchorAdapter
        anchorAdapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == com.galmeto.im.R.id.ivClose && anchorAdapter.data[position].getType() == 1) {
                anchorAdapter.remove(position)
                anchorAdapter.notifyDataSetChanged()
            }
        }

        // The result comes back through customAnchorListLiveData, which observeLiveData handles.
        viewModel.loadCustomAnchorList(EnvironmentConfig.AppId, UserInfoManager.getUserIdtoString(), 1)
    }

    private fun toCardBeans(list: List<CustomAnchorBean>): ArrayList<MultipleAnchorCardBean> {
        // Anchor cards are type 0 with no ad view, which keeps them apart from the ad cards.
        return ArrayList(list.map { MultipleAnchorCardBean(0, null, it) })
    }

    private fun applyTopMargin(view: View) {
        // The cast requires the parent to supply MarginLayoutParams, otherwise it throws
        // ClassCastException; the top margin becomes 44dp.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ViewUtil.dp2px(44f)
        view.layoutParams = params
    }
}
