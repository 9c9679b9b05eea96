/*
 * Shows an egg ranking list for the type given in the "type" argument. initViewData sets up a
 * vertical list with 10 dp gaps and asks SmashEggVm for the ranking. Each emission of
 * eggRankLiveData then replaces the whole list.
 */
package com.quararen.living.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.been.room.EggRankBean
import com.quararen.base.weigdt.VerticalItemDecoration
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.quararen.living.adapter.EggsRankingAdapter
import com.scwang.smartrefresh.layout.util.DensityUtil

class EggsRankingFragment : BaseFragment() {
    private lateinit var eggsRankingAdapter: EggsRankingAdapter

    @vm
    lateinit var smashEggVm: SmashEggVm

    private var rankList = ArrayList<EggRankBean>()

    companion object {

        // These values are passed to newInstance and then forwarded unchanged to fetchEggRank as
        // the ranking type.
        const val TYPE_FIRST = 0

        const val TYPE_SECOND = 1

        const val TYPE_THIRD = 2

        @JvmStatic
        fun newInstance(type: Int): EggsRankingFragment {
            return EggsRankingFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", type)
                arguments = bundle
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.chatting_fragment_eggs_ranking

    override fun initViewData() {
        eggsRankingAdapter = EggsRankingAdapter()
        requireView().apply<View> {
            findViewById<RecyclerView>(R.id.ranking_rv).apply {
                adapter = eggsRankingAdapter
            }.addItemDecoration(VerticalItemDecoration(DensityUtil.dp2px(10f)))
            findViewById<RecyclerView>(R.id.ranking_rv).apply {
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
        // requireArguments throws when no arguments were set, so this fragment must be built
        // through newInstance.
        smashEggVm.fetchEggRank(smashEggRequestParam(), requireArguments().getInt("type"))
    }

    override fun observeLiveData() {
        smashEggVm.eggRankLiveData.observe(this) {
            // rankList is emptied and refilled with the emitted entries, then handed to the
            // adapter and redrawn in full. An empty emission clears the list.
            rankList.clear()
            rankList.addAll(it)
            eggsRankingAdapter.setNewData(rankList)
            eggsRankingAdapter.notifyDataSetChanged()
        }
    }

}
