/*
 * Shows a luck ranking list. The rank type read from the fragment's arguments is passed to
 * luckRankVm.getLuckRank, and the returned list replaces the contents of a vertical RecyclerView.
 * luckRankVm is assigned by the matching binding class and must be set before initViewData reads
 * it.
 */
package com.quararen.living.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseFragment
import com.quararen.base.been.LuckRankBean
import com.quararen.base.weigdt.VerticalItemDecoration
import com.quararen.living.LuckRankVm
import com.quararen.living.R
import com.quararen.living.adapter.LuckRankAdapter
import com.scwang.smartrefresh.layout.util.DensityUtil

class LuckRankingFragment : BaseFragment() {

    private lateinit var rankingAdapter: LuckRankAdapter

    /**
     * Kept as one list that is cleared and refilled on each result, so the adapter is always
     * handed the same instance.
     */
    private var rankList = arrayListOf<LuckRankBean>()

    @vm
    lateinit var luckRankVm: LuckRankVm

    companion object {
        const val RANK_TYPE_FIRST = 0
        const val RANK_TYPE_SECOND = 1
        const val RANK_TYPE_THIRD = 2
        @JvmStatic
        fun newInstance(type: Int): LuckRankingFragment {
            return LuckRankingFragment().apply {
                this.arguments = Bundle().apply { putInt("type", type) }
            }
        }
    }

    override fun initViewData() {
        rankingAdapter = LuckRankAdapter()
        val rankingRv = requireView().findViewById<RecyclerView>(R.id.ranking_rv)
        rankingRv.adapter = rankingAdapter
        // 10dp converted to pixels, used as the gap between rows.
        val space = DensityUtil.dp2px(10.0f)
        rankingRv.addItemDecoration(VerticalItemDecoration(space))
        rankingRv.layoutManager = LinearLayoutManager(requireContext())
        val type = requireArguments().getInt("type")
        // The lambda receives the loaded list, and the callback is built around the fragment's
        // lifecycle.
        luckRankVm.getLuckRank(type, LifeCircleCallBack(lifecycle, { list ->
            rankList.clear()
            rankList.addAll(list)
            rankingAdapter.setNewData(rankList)
            rankingAdapter.notifyDataSetChanged()
        }))
    }

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_luck_ranking
    }

    override fun observeLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
