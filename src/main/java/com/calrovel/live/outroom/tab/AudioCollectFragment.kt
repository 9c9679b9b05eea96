/*
 * Shows the user's collected voice rooms in a two-column grid and joins a room when one is tapped.
 * initView builds the list and its adapter. setViewData asks TabViewModel for the collection and
 * installs the click handler, and observeLiveData appends each emitted result to the adapter. Both
 * later methods need initView to have run first, since the lateinit adapter would otherwise throw.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.helper.RoomJoinOpt
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.view.GridTwoItemDecoration
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.utils.Utility

class AudioCollectFragment : BaseFragment<TabViewModel>() {
    private lateinit var adapter: LiveListAudioAdapter

    override fun requestLayoutId(): Int {
        return R.layout.common_padding_recyclerview
    }

    override fun initView(rootView: View?) {
        // The layout's title bar is made visible and labelled 我的收藏 (my collection), and the back
        // arrow closes the hosting activity.
        requireView().findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).text = "我的收藏"
        // A span count of 2 produces the two columns.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.commonRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.commonRecycler).addItemDecoration(GridTwoItemDecoration())
        adapter = LiveListAudioAdapter()
        requireView().findViewById<RecyclerView>(R.id.commonRecycler).adapter = adapter
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }
    }

    override fun initData(argments: Bundle?) {
    }

    override fun observeLiveData() {
        viewModel.voiceListLiveData.observe(this@AudioCollectFragment, object : Observer<CommonListResult<VoiceHostModel>> {
            override fun onChanged(t: CommonListResult<VoiceHostModel>?) {
                // Results are appended with addData rather than replacing the list, so every
                // emission adds rows. A null result throws here because of the !! operator.
                adapter.addData(t!!.data)
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadCollectList()
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Joining runs only when isFastDoubleClick(true) returns true. position indexes
                // the fragment's adapter data, which is why it is reached through
                // this@AudioCollectFragment rather than through the shadowing lambda parameter.
                if (Utility.isFastDoubleClick(true)) {
                    RoomJoinOpt.joinRoom(requireContext(), this@AudioCollectFragment.adapter.data[position].chat_room_id)
                }
            }

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
