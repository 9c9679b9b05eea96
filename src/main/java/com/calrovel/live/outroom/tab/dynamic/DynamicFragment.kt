/*
 * Shows a paged feed of DynamicBean entries in a single-column RecyclerView inside a
 * SmartRefreshLayout, loading data through TabViewModel and, when enabled, inserting feed ads
 * between entries. Resume and pull-to-refresh set `refreshing` and request page 1. Load-more sets
 * `loadingMore` and requests `nextPage`. A single LiveData observer reads those flags to decide
 * whether to replace or append the adapter list, and then clears them. Before appending, it saves
 * the current rows into previousItems, so loadAd only places ads among the new rows.
 */
package com.calrovel.live.outroom.tab.dynamic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quararen.readerAds.news_feed.NewsFeedHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.dialog.DialogDynamicReport
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DynamicFragment : BaseFragment<TabViewModel>() {
    /**
     * Lateinit and assigned only in initView, so setViewData, the observer and loadAd all depend
     * on initView having run first.
     */
    private lateinit var dynamicAdapter: MultipleDynamicAdapter
    private var firstChargeDialog: FirstChargeDialog? = null
    /**
     * Created on first use by showPayDialog and reused after that; onResume closes it through
     * dialogDisMiss if it is still attached.
     */
    var firstChargePayWebDialog: FirstChargePayWebDialog? = null
    /**
     * Counts load-more responses and is never reset in this class, so showTransitionDialog can
     * only be reached for load-more pages 1, 2 and 3.
     */
    var loadedPages = 0
    /**
     * Set by onLoadMore just before a request and cleared by the observer when that page arrives.
     */
    private var loadingMore = false
    var isNoMoreData = false

    //已加载的动态数据列表
    private var dynamicBeans = ArrayList<DynamicBean>()

    //已加载的全部动态条目
    private var anchorBeans = ArrayList<MultipleDynamicAnchorBean>()

    //最近一次请求转换出的动态条目
    private var newAnchorBeans = ArrayList<MultipleDynamicAnchorBean>()

    //先前加载的dynamic anchor bean
    private var previousItems = ArrayList<MultipleDynamicAnchorBean>()
    /**
     * Taken from each response's npi; -1 makes onLoadMore stop paging, show a toast, disable
     * load-more and set this back to 1.
     */
    private var nextPage = 1


    /**
     * 初始化
     */
    override fun initData(arguments: Bundle?) {
        // When ads are off, newsFeedHelper stays null and the ?. call in loadAd does nothing.
        if (ConstantCacha.isAdShowTotal) {
            //动态增加广告
            newsFeedHelper = NewsFeedHelper(
                requireContext(),
                lifecycle,
                EnvironmentConfig.MOMENT_MESSAGE_AD,
                true
            )
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_dynamic
    }

    override fun initView(rootView: View?) {
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_room_topic)
        tvTitle.text = "动态"
        dynamicAdapter = MultipleDynamicAdapter()
        // One vertical span makes the staggered layout a plain single-column list.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = dynamicAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .addItemDecoration(GridItemDecoration())
    }

    /**
     * Observe liveData
     */
    override fun observeLiveData() {
        // Uses the fragment itself as LifecycleOwner, so the observer follows the fragment's
        // lifecycle rather than its view's.
        viewModel.dynamicLiveData.observe(this, object : Observer<CommonListResult<DynamicBean>> {
            override fun onChanged(listResult: CommonListResult<DynamicBean>) {
                // A response that arrives while no refresh or load-more is pending is dropped and
                // leaves the list unchanged.
                if (!refreshing && !loadingMore) return
                // Set before either branch runs, so a refresh also resets the paging position.
                nextPage = listResult.npi

                if (refreshing) {
                    dynamicBeans.clear()
                    dynamicBeans.addAll(listResult.data)
                    newAnchorBeans = listResult.data.toAnchorBeans()
                    // a refresh replaces what was shown
                    anchorBeans.clear()
                    // After this clear, addData below leaves only this response's rows, and
                    // previousItems is captured empty, so loadAd scans from index 0.
                    dynamicAdapter.data.clear()
                    anchorBeans.addAll(newAnchorBeans)
                    refreshing = false
                }

                //加载更多时页数+1，前三页加载后尝试弹出切换弹窗
                if (loadingMore) {
                    dynamicBeans.addAll(listResult.data)
                    newAnchorBeans = listResult.data.toAnchorBeans()
                    anchorBeans.addAll(newAnchorBeans)
                    loadingMore = false
                    // The first three load-more responses raise this to 1, 2 and 3 and each one
                    // reaches showTransitionDialog; from the fourth response on, the call is
                    // skipped.
                    loadedPages++
                    if (loadedPages <= 3) {
                        showTransitionDialog()
                    }
                }

                // The size of this snapshot marks where the new rows begin: with 10 rows shown and
                // 10 appended, it is 10 and loadAd starts at index 10.
                previousItems.clear()
                previousItems.addAll(dynamicAdapter.data)
                dynamicAdapter.addData(newAnchorBeans)
                dynamicAdapter.notifyDataSetChanged()
                if (ConstantCacha.isAdShowTotal) {
                    loadAd()
                }
            }
        })
    }

    //信息流广告
    var newsFeedHelper: NewsFeedHelper? = null
    fun loadAd() {
        // The ad width is the screen width in dp minus 20, with 0f as the second value; if px2dp
        // returns 360, the array is [340f, 0f].
        val displayWidth = ViewUtil.px2dp(ScreenUtil.getScreenWidth())
        val dIconSize = displayWidth.toFloat() - 20
        newsFeedHelper?.loadAd(arrayOf(dIconSize, 0f), requireActivity(), { adView ->
            if (adView != null) { //在新加载的条目中插入广告
                // Starts at the first row added by the last response, or at 0 if the adapter holds
                // no more rows than the snapshot.
                var first = if (previousItems.size >= dynamicAdapter.data.size) 0 else previousItems.size
                // The range end is fixed when the loop starts, so inserted ads push later rows
                // right without extending the scan. For example, with first 0 and 10 rows, an ad
                // goes in at 1; at index 7 the row there is the original row 6, so a second ad
                // goes in at 7, and the last rows are not visited.
                for (i in first until dynamicAdapter.data.size) {
                    // The i % 6 test uses absolute adapter positions, and the type check keeps an
                    // ad from being inserted where an ad already sits.
                    if (i % 6 == 1 && dynamicAdapter.data[i].type == MultipleDynamicAnchorBean.TYPE_DYNAMIC)
                        dynamicAdapter.addData(
                            i,
                            MultipleDynamicAnchorBean(MultipleDynamicAnchorBean.TYPE_AD, adView)
                        )
                }
            }
        },
        { adView ->
            val list = dynamicAdapter.data
            // This is the close callback: it removes only the first row whose adView is the closed
            // view, and an empty list returns from the lambda at once.
            val size = list.size - 1
            if (size < 0) return@loadAd
            for (i in 0..size) {
                if (list[i].adView == adView) {
                    dynamicAdapter.remove(i)
                    break
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 1 as a refresh, turns load-more back on if it was disabled at
        // the last page, and closes the pay dialog. page is 0 here, since nothing in this class
        // changes it.
        refreshing = true
        viewModel.loadDynamicData(1,page)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        dialogDisMiss()
    }

    fun showTransitionDialog() {
        // showDialog is lateinit, so assignShowDialog must run before the first load-more response
        // reaches this call.
        if (ConstantCacha.smallControlTransitionToMoment && !ConstantCacha.isReCharge) {
            showDialog.show()
        }
    }

    @SuppressLint("CheckResult")
    fun showFirstChargeDialog() {
        // One dialog instance is reused, the isAdded check stops a second show, and its buy
        // listener opens showPayDialog.
        if (firstChargeDialog == null) {
            firstChargeDialog = FirstChargeDialog()
        }
        if (!firstChargeDialog!!.isAdded) {
            firstChargeDialog!!.show(childFragmentManager, "firstChargeDialog")
            firstChargeDialog!!.setOnClickBuyListener(object :
                FirstChargeDialog.OnClickBuyListener {
                override fun onBuy() {
                    showPayDialog()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun dialogDisMiss() {
        if (firstChargePayWebDialog != null) {
            if (firstChargePayWebDialog!!.isAdded) {
                firstChargePayWebDialog!!.dismiss()
            }
        }
    }

    private fun showPayDialog() {
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = FirstChargePayWebDialog()
        }
        // 判断Fragment是否已经添加：
        if (!firstChargePayWebDialog!!.isAdded) {
            // The pay page gets the current user id and the appNewPayToast URL; firstChargeDialog
            // is non-null at the dismiss below because this method is only called from that
            // dialog's buy listener.
            val webTransportModel = WebTransportModel()
            webTransportModel.agentId = UserInfoManager.getUserIdtoString()
            webTransportModel.url = WebUrlConfig.appNewPayToast
            firstChargePayWebDialog!!.setWebModel(webTransportModel)
            firstChargePayWebDialog!!.show(supportFM)
            firstChargeDialog!!.dismiss()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        val smartRefreshTabLayout = requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
        applyTopMargin(smartRefreshTabLayout)
        dynamicAdapter.setOnItemClickListener { adapter, view, position ->
            val multipleDynamicAnchorBean = dynamicAdapter.data[position]
            val dynamicAnchorBean = multipleDynamicAnchorBean.dynamicBean
            val intent =
                if (dynamicAnchorBean?.type == "1") {
                    Intent(context, DynamicActivity::class.java)
                } else {
                    Intent(context, DynamicVideoActivity::class.java)
                }
            intent.putExtra("dynamicData", multipleDynamicAnchorBean.dynamicBean)
            startActivity(intent)
        }
        dynamicAdapter!!.setLikeClick(object : MultipleDynamicAdapter.LikeClick {
            override fun onLike(id: String, flag: Int) {
                    viewModel.clickLike(id, flag)
            }
        })
        // ivMore opens the report dialog; ivClose, an id from the im module, removes the row only
        // when it is an ad.
        dynamicAdapter!!.setOnItemChildClickListener { adapter, view, pos ->
            if (view!!.id == R.id.ivMore) {
                val dialogDynamicReport = DialogDynamicReport()
                dialogDynamicReport.show(supportFM)
            } else if (view!!.id == com.galmeto.im.R.id.ivClose) {
                //删除广告条目
                if (dynamicAdapter!!.data[pos].type == MultipleDynamicAnchorBean.TYPE_AD) {
                    dynamicAdapter!!.remove(pos)
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Ends the spinner right away instead of waiting for the response; the
                    // observer replaces the list when the page arrives.
                    refreshing = true
                    viewModel.loadDynamicData(1,page)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                    refreshLayout.finishRefresh()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // While these flags hold, load-more opens the first-charge dialog and requests
                    // no page.
                    if (ConstantCacha.isXBOtherCharge && !ConstantCacha.isReCharge) {
                        showFirstChargeDialog()
                        refreshLayout.finishLoadMore()
                    } else {
                        // Load-more stays off until the next refresh or resume turns it back on.
                        if (nextPage == -1) {
                            nextPage = 1
                            ToastUtils.show(activityContext, "沒有更多了")
                            requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                            refreshLayout.finishLoadMore()
                            return
                        }
                        // This flag must be set before the request so the observer appends the
                        // response.
                        loadingMore = true
                        viewModel.loadDynamicData(nextPage,page)
                        // The footer closes after a fixed 2000 ms, whenever the page actually
                        // arrives.
                        refreshLayout.finishLoadMore(2000)
                    }
                }
            })
    }

    private fun applyTopMargin(view: View) {
        // The cast requires MarginLayoutParams from the parent; the 44dp margin is converted to
        // pixels and set back so the view is laid out again.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ViewUtil.dp2px(44f)
        view.layoutParams = layoutParams
    }

    /**
     * Wraps each bean as a TYPE_DYNAMIC row with no ad view in a new list; an empty page gives an
     * empty list.
     */
    private fun List<DynamicBean>.toAnchorBeans(): ArrayList<MultipleDynamicAnchorBean> {
        return ArrayList<MultipleDynamicAnchorBean>(map {
            MultipleDynamicAnchorBean(
                MultipleDynamicAnchorBean.TYPE_DYNAMIC, null, it
            )
        })
    }

    /**
     * Starts true, so the first response the observer sees is handled as a refresh.
     */
    private var refreshing = true
    var lastPosition = -1
    var isEnabled = true
    private var page = 0
    /**
     * This is the host's callback for showTransitionDialog, and it is set only through
     * assignShowDialog.
     */
    lateinit var showDialog: ShowDialog


    companion object {
        fun newInstance(): DynamicFragment {
            return DynamicFragment()
        }
    }

    fun assignShowDialog(showDialog: ShowDialog) {
        this.showDialog = showDialog
    }

    interface ShowDialog {
        fun show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
