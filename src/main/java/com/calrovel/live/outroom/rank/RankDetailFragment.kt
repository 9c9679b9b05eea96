/*
 * Shows one ranking list, with the first three entries in a decorated header and every later entry
 * in a RecyclerView. The creation arguments give a ranking kind (`position`) and a second value
 * (`type`), and `initView` builds the list and header from the kind. Each `onResume` asks
 * `RankDetailViewModel` to load the list. The LiveData observer splits the result between `datas`
 * (the header) and the adapter (the rows). Header slots and rows open `UserDetailActivity` for the
 * tapped user's uid.
 */
package com.calrovel.live.outroom.rank

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.base.been.room.RankingListModel
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.RankDetailViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.BaseFragment
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.RankLevelView

/**
 * Acts both as the click listener for the three header slots and as the row-click listener of the
 * adapter, so both kinds of tap reach this class.
 */
class RankDetailFragment : BaseFragment<RankDetailViewModel>(),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

    companion object {

        /**
         * The `data` argument is stored under "fragmentData" and `type` under "position", and
         * `initData` reads them back into `type` and `position`. So newInstance("consume", "week")
         * leaves position = "consume" and type = "week".
         */
        fun newInstance(type: String, data: String): RankDetailFragment {
            return RankDetailFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("fragmentData", data)
                bundle.putString("position", type)
                setArguments(bundle)
            }
        }
    }

    /**
     * Holds at most three entries for the header, and index 0, 1 or 2 feeds slot special1,
     * special2 or special3. It is created in `setViewData` and refilled on each successful load.
     */
    private lateinit var datas: MutableList<RankingListModel>
    private lateinit var adapter: RankListAdapter
    private lateinit var type: String
    private lateinit var position: String
    /**
     * Becomes "1" only for the "family" ranking and is otherwise sent empty with every list
     * request.
     */
    private var familyFlag = ""

    private lateinit var typeface: Typeface

    //header view
    private lateinit var headImgTop2: ImageView
    private lateinit var headImgTop3: ImageView
    private lateinit var specialNickname1: TextView
    private lateinit var specialNickname2: TextView
    private lateinit var specialNickname3: TextView
    private lateinit var specialIconLv1: RankLevelView
    private lateinit var specialIconLv2: RankLevelView
    private lateinit var specialIconLv3: RankLevelView
    private lateinit var specialContent1: TextView
    private lateinit var specialContent2: TextView
    private lateinit var specialContent3: TextView
    private lateinit var content2: TextView
    private lateinit var content3: TextView
    private lateinit var special1Layout: RelativeLayout
    private lateinit var special2Layout: RelativeLayout
    private lateinit var special3Layout: RelativeLayout
    private lateinit var stepLayout: LinearLayout
    private lateinit var specialRankBg: SimpleWebpView
    private lateinit var specialRankBg2: SimpleWebpView
    private lateinit var specialRankBg3: SimpleWebpView
    private lateinit var rankBgImg: ImageView
    private lateinit var topHeadImage: ImageView

    /**
     * Shows either the empty placeholder or the list, never both. The views are looked up through
     * `requireView()` on each call, so this must run while the fragment's view exists.
     */
    private fun showEmptyState(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
        }
    }

    private val positionKey = "position"

    /**
     * Builds the same argument bundle as `newInstance`, using `positionKey` in place of the
     * literal key. It returns a new fragment and leaves the receiver untouched.
     */
    fun createInstance(type: String, data: String): RankDetailFragment {
        val fragment = RankDetailFragment()
        val bundle = Bundle()
        bundle.putSerializable("fragmentData", data)
        bundle.putString(positionKey, type)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Binds the views of the inflated top-three header and makes the three slot layouts click
     * targets handled by `onClick`. It uses `typeface`, so `typeface` must be set before this
     * runs.
     */
    private fun initHeadView(view: View) {
        topHeadImage = view.findViewById(R.id.headImgTop)
        headImgTop2 = view.findViewById(R.id.headImgTop2)
        headImgTop3 = view.findViewById(R.id.headImgTop3)
        specialNickname1 = view.findViewById(R.id.special_nickname)
        specialNickname2 = view.findViewById(R.id.special_nickname2)
        specialNickname3 = view.findViewById(R.id.special_nickname3)
        specialIconLv1 = view.findViewById(R.id.special_icon_lv)
        specialIconLv2 = view.findViewById(R.id.special_icon_lv2)
        specialIconLv3 = view.findViewById(R.id.special_icon_lv3)
        specialContent1 = view.findViewById(R.id.special_content)
        specialContent2 = view.findViewById(R.id.special_content2)
        specialContent3 = view.findViewById(R.id.special_content3)
        content2 = view.findViewById(R.id.rank_content2)
        content3 = view.findViewById(R.id.rank_content3)
        special1Layout = view.findViewById(R.id.special1)
        special2Layout = view.findViewById(R.id.special2)
        special3Layout = view.findViewById(R.id.special3)
        special1Layout.setOnClickListener(this)
        special2Layout.setOnClickListener(this)
        special3Layout.setOnClickListener(this)
        stepLayout = view.findViewById(R.id.llStep)
        specialRankBg = view.findViewById(R.id.special_rank_bg)
        specialRankBg2 = view.findViewById(R.id.special_rank_bg2)
        specialRankBg3 = view.findViewById(R.id.special_rank_bg3)
        rankBgImg = view.findViewById(R.id.rankBgWebp)
        // The three slot backgrounds start animating at once. `onDestroyView` stops them.
        specialRankBg.loadResource(R.drawable.top_rank_one)
        specialRankBg.setAutoPlay(true)
        specialRankBg2.loadResource(R.drawable.top_rank_two)
        specialRankBg2.setAutoPlay(true)
        specialRankBg3.loadResource(R.drawable.top_rank_three)
        specialRankBg3.setAutoPlay(true)
        specialContent2.typeface = typeface
        specialContent3.typeface = typeface
    }

    /**
     * Reads from the fragment's `arguments`, not from the parameter. Because `toString()` is
     * called on a nullable String, a missing key gives the text "null" instead of throwing.
     */
    override fun initData(argments: Bundle?) {
        arguments?.let {
            type = it.getString("fragmentData").toString()
            position = it.getString(positionKey).toString()
        }
    }

    override fun initView(rootView: View?) {
        // The font is loaded before the header and the adapter are built, because both are given
        // this `Typeface`.
        typeface = Typeface.createFromAsset(context?.assets, "DINCond-Bold.otf")
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon)
            .setImageResource(R.drawable.default_icon_ranking_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).text = "目前还没排名哦"
        // `position` is set in `initData`, so this method depends on `initData` having run first.
        if (position == "family") {
            familyFlag = "1"
        }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        adapter = RankListAdapter(0, typeface)
        adapter.setOnItemClickListener(this)
        // Only non-family rankings get the top-three header, so the header views are bound only in
        // this case.
        if (position != "family") {
            val headerView = mInflater.inflate(R.layout.rank_top_three_layout, null, false)
            initHeadView(headerView)
            adapter.addHeaderView(headerView)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

    }

    /**
     * Observes with the fragment as lifecycle owner. A null value or a failed response code leaves
     * the current screen unchanged.
     */
    override fun observeLiveData() {
        viewModel.rankListLiveData.observe(this, Observer<CommonListResult<RankingListModel>> {
            it?.let {
                // The numeric code is turned into a String because `HttpFunction.isSuccess` is
                // given the code as text.
                if (HttpFunction.isSuccess(java.lang.String.valueOf(it.code))) {
                    if (it.data.isEmpty()) {
                        showEmptyState(true)
                    } else {
                        showEmptyState(false)
                    }
                    datas.clear()
                    // With 10 entries, indexes 0–2 go to `datas` for the header and indexes 3–9
                    // become the adapter rows. With 3 or fewer, every entry goes to the header and
                    // the row list is set to empty.
                    if (it.data.size > 3) {
                        datas.addAll(it.data.subList(0, 3))
                        adapter.setNewData(it.data.subList(3, it.data.size))
                        adapter.notifyDataSetChanged()
                    } else {
                        datas.addAll(it.data)
                        adapter.setNewData(ArrayList())
                    }
                    bindTopThree(datas)
                }
            }
        })
    }

    /**
     * Creates the header list that the observer clears and refills.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        datas = ArrayList()
    }

    /**
     * Each slot reads a fixed index of `datas`. `bindTopThree` makes a slot visible only when that
     * index exists, and an invisible view does not take taps.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.special1 -> {
                val intent = Intent(activity, UserDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("userinfo", datas[0].uid)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.special2 -> {
                val intent = Intent(activity, UserDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("userinfo", datas[1].uid)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.special3 -> {
                val intent = Intent(activity, UserDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("userinfo", datas[2].uid)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            else -> {
            }
        }
    }

    /**
     * Stops the autoplaying slot animations started in `initHeadView` when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        specialRankBg.stopAnimation()
        specialRankBg2.stopAnimation()
        specialRankBg3.stopAnimation()
    }


    /**
     * Reads the row from the field `this.adapter`, because the parameter named `adapter` hides it.
     * The parameter `position` also hides the fragment's `position` field.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(activity, UserDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("userinfo", this.adapter.data[position].uid)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    private fun bindTopThree(datas: MutableList<RankingListModel>) {

        // Only "consume" and "recharge" change the step and light backgrounds. Any other kind
        // keeps the layout's own backgrounds.
        when {
            "consume" == position -> {
                stepLayout.setBackgroundResource(R.drawable.rank_top_step_bg)
                rankBgImg.setBackgroundResource(R.drawable.light_img_red_n)
            }

            "recharge" == position -> {
                stepLayout.setBackgroundResource(R.drawable.rank_top_step_bg1)
                rankBgImg.setBackgroundResource(R.drawable.light_img_blue_n)
            }
        }

        // Slots beyond the list size are set INVISIBLE, which keeps their space, and present slots
        // are set VISIBLE below. So a reload with fewer entries hides slots shown before: with 2
        // entries, special3 is hidden and special1 and special2 are shown.
        if (datas.size < 3) {
            special3Layout.visibility = View.INVISIBLE
        }
        if (datas.size < 2) {
            special2Layout.visibility = View.INVISIBLE
        }
        if (datas.size < 1) {
            special1Layout.visibility = View.INVISIBLE
        }
        if (datas.size >= 1) {
            special1Layout.visibility = View.VISIBLE
            GlideHelper.loadAvatar(topHeadImage, datas[0].avatar)
            specialNickname1.text = datas[0].nickname
            specialIconLv1.setLevel(datas[0].level.toString())
            // The first slot's caption depends on the kind: a fixed first-place text for
            // "recharge", the formatted `numval` for "spend", and a charm first-place text for any
            // other kind.
            if ("recharge" == position)
                specialContent1.text = "第一名"
            else if ("spend" == position)
                specialContent1.text = Utility.formatNumber(datas[0].numval)
            else specialContent1.text = "魅力值第一名"
        }
        if (datas.size >= 2) {
            special2Layout.visibility = View.VISIBLE
            GlideHelper.loadAvatar(headImgTop2, datas[1].avatar)
            specialNickname2.text = datas[1].nickname
            specialIconLv2.setLevel(datas[1].level.toString())
            // Slots two and three show `diff_numval`, the gap to the entry ranked above, labelled
            // with a fixed caption.
            specialContent2.text = Utility.formatNumber(datas[1].diff_numval)
            content2.text = "距上名"
        }
        if (datas.size >= 3) {
            special3Layout.visibility = View.VISIBLE
            GlideHelper.loadAvatar(headImgTop3, datas[2].avatar)
            specialNickname3.text = datas[2].nickname
            specialIconLv3.setLevel(datas[2].level.toString())
            specialContent3.text = Utility.formatNumber(datas[2].diff_numval)
            content3.text = "距上名"
        }

    }

    /**
     * Reloads on every resume, so returning to the fragment refreshes the list. The arguments go
     * in this order: current user id, ranking kind, the second creation value, and the family
     * flag.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadRankList(
            UserInfoManager.getUserIdtoString(),
            position,
            type,
            familyFlag
        )
    }

    /**
     * Supplies the layout that holds the RecyclerView and the empty-state views used above.
     */
    override fun requestLayoutId(): Int = R.layout.fragment_rank_detail_list
}
