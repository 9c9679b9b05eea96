/*
 * Shows one type of gift-detail records as a paged list, below a header with totals and two tab
 * buttons. initData reads the type and picks the adapter, so it must run before initView uses it.
 * initView builds the header, attaches the adapter, asks for page 1 and wires refresh and
 * load-more. Each LiveData result ends the refresh or load-more animation, sets the empty view on
 * the first page and goes to showGiftDetail. showGiftDetail replaces the rows when pageNum is 1
 * and appends them otherwise. pageNum and canLoadMore are shared between the listeners and the
 * observer.
 */
package com.calrovel.live.outroom.mine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.GiftDetailBean
import com.galmeto.base.bean.common.CommonParseModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MineGiftDetialFragment: BaseFragment<MineViewModel>() {

    /**
     * 1 selects the receive adapter and the "received" titles; any other value selects the send
     * adapter and the "sent" titles.
     */
    private var type = 1;
    /**
     * This is the page last asked for; the value 1 makes showGiftDetail replace the rows instead
     * of appending them.
     */
    private var pageNum = 1
    private lateinit var adapter: BaseQuickAdapter<GiftDetailBean.ListBean, BaseViewHolder>
    private lateinit var tvTab1: TextView
    private lateinit var tvTab2: TextView
    private lateinit var ivTab1: ImageView
    private lateinit var ivTab2: ImageView
    private lateinit var tvGrabNum: TextView
    private lateinit var tvPriceNum: TextView
    private lateinit var tvNumTitle: TextView
    private lateinit var tvPriceTitle: TextView
    /**
     * Load-more sets this to false and refresh sets it to true, so the observer can tell that a
     * result came from a load-more request.
     */
    private var canLoadMore = true
    companion object {
        /**
         * The type is stored in the arguments bundle, so a fragment that Android recreates still
         * reads the same type in initData.
         */
        fun newInstance(type: Int): MineGiftDetialFragment {
            val fragment = MineGiftDetialFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData(argments: Bundle?) {
        // If the argument is missing, the type defaults to 1.
        type = requireArguments().getInt("type", 1)
        adapter = if(type == 1) {
            MineGiftDetailReceviceAdapter()
        } else {
            MineGiftDetailSendAdapter()
        }
    }

    override fun initView(rootView: View?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        // The header is inflated without a parent and added as an adapter header, so it scrolls
        // with the rows. Its views are looked up here, and setViewData later colors them.
        val header =  mInflater.inflate(R.layout.recyclerview_gift_detail_header, null, false)
        tvTab1 = header.findViewById(R.id.tvTab1)
        tvTab2 = header.findViewById(R.id.tvTab2)
        ivTab1 = header.findViewById(R.id.ivTab1)
        ivTab2 = header.findViewById(R.id.ivTab2)
        tvGrabNum = header.findViewById(R.id.tvGrabNum)
        tvPriceNum = header.findViewById(R.id.tvPriceNum)
        tvNumTitle = header.findViewById(R.id.tvNumTitle)
        tvPriceTitle = header.findViewById(R.id.tvPriceTitle)
        adapter.addHeaderView(header)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // The first page is requested before the refresh and load-more listeners exist.
        viewModel.loadGiftDetail(type, pageNum)
        if(type == 1) {
            tvNumTitle.text = "共收礼(个)"
            tvPriceTitle.text = "价值(钻石)"
        } else {
            tvNumTitle.text = "共送礼(个)"
            tvPriceTitle.text = "价值(金币)"
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object : OnRefreshListener{

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the next result replace the rows. Load-more is turned
                // back on because it may have been turned off when the last page was reached.
                canLoadMore = true
                pageNum = 1
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                viewModel.loadGiftDetail(type, pageNum)
            }

        })

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object : OnLoadMoreListener{

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                canLoadMore  = false
                // For example, after two load-mores pageNum is 3, and that result is appended.
                pageNum++
                viewModel.loadGiftDetail(type, pageNum)
            }

        })
        tvTab1.setOnClickListener {
            // This resets this fragment's page only when the click moves to the other type's tab.
            // The cast requires the host to be MineGiftDetialActivity.
            if (type != 1) pageNum = 1
            (getActivity() as MineGiftDetialActivity).showTab1()
        }
        tvTab2.setOnClickListener {
            if (type == 1) pageNum = 1
            (getActivity() as MineGiftDetialActivity).showTab2()
        }
    }

    override fun observeLiveData() {
        viewModel.mineGiftDetailLiveData.observe(this, object : Observer<CommonParseModel<GiftDetailBean>>{
            override fun onChanged(model: CommonParseModel<GiftDetailBean>?) {
                // Both animations are closed, whichever request produced this result.
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishLoadMore()
                // The empty view is decided only on page-1 results. A null model makes the
                // non-null assertion throw.
                if (pageNum == 1) {
                    if (model!!.data.list.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.GONE
                    }
                }
                // When load-more reaches npi == -1, the last page is shown and load-more is turned
                // off.
                if (!canLoadMore && model!!.npi == -1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                    Toast.makeText(requireActivity(), "已经到底了", Toast.LENGTH_SHORT).show()
                    showGiftDetail(model.data)
                    return
                }
                showGiftDetail(model!!.data)
            }

        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The active type's tab text gets the first color and its indicator image is shown; the
        // other tab gets the second color and its indicator is hidden.
        if(type == 1) {
            tvTab1.setTextColor(Color.parseColor("#ffffff"))
            tvTab2.setTextColor(Color.parseColor("#ccffffff"))
            ivTab1.visibility = View.VISIBLE
            ivTab2.visibility = View.GONE
        } else {
            tvTab2.setTextColor(Color.parseColor("#ffffff"))
            tvTab1.setTextColor(Color.parseColor("#ccffffff"))
            ivTab2.visibility = View.VISIBLE
            ivTab1.visibility = View.GONE
        }
    }

    fun showGiftDetail(bean: GiftDetailBean) {
        // The totals are updated before the list check, so they refresh even when no rows come
        // back.
        tvGrabNum.text = bean.grab_num
        tvPriceNum.text = bean.price_num
        // A null or empty list leaves the current rows as they are.
        if(bean.list == null || bean.list.size <= 0) {
            return
        }
        if(pageNum == 1) {
            adapter.setNewData(bean.list)
        } else {
            adapter.addData(bean.list)
        }
        // This runs after both setNewData and addData, so the whole list, header included, is
        // redrawn.
        adapter.notifyDataSetChanged()


    }

    override fun requestLayoutId(): Int = R.layout.fragment_mine_gift_detial

}
