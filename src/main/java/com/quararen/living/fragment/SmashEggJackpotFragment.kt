/*
 * Shows a vertical list of jackpot entries loaded through SmashEggVm. initViewData wires the back
 * arrow to the parent dialog, builds the adapter and RecyclerView with 10dp spacing, then requests
 * the jackpot. observeLiveData pushes each emitted list into that adapter, so it relies on
 * initViewData having assigned jackpotListAdapter first.
 */
package com.quararen.living.fragment

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.been.room.JackpotBean
import com.quararen.base.weigdt.VerticalItemDecoration
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.quararen.living.adapter.JackpotListAdapter
import com.quararen.living.dialog.GoldEggNewDialog
import com.scwang.smartrefresh.layout.util.DensityUtil

class SmashEggJackpotFragment : BaseFragment() {

    private lateinit var jackpotListAdapter: JackpotListAdapter

    /**
     * Assigned by SmashEggJackpotFragment_vmBinding.bind with VmType.FROM_NEW, so this fragment
     * gets its own SmashEggVm rather than the parent's.
     */
    @vm
    lateinit var smashEggVm: SmashEggVm

    override fun getLayoutId(): Int {
        return R.layout.chatting_dialog_jackpot
    }

    override fun initViewData() {
        // The cast requires this fragment to be a child of GoldEggNewDialog; any other host throws
        // ClassCastException on tap.
        this.requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            (parentFragment as GoldEggNewDialog).refresh()
        }
        jackpotListAdapter = JackpotListAdapter()
        requireView().findViewById<RecyclerView>(R.id.jackpot_rv).adapter = jackpotListAdapter
        requireView().findViewById<RecyclerView>(R.id.jackpot_rv).addItemDecoration(
            VerticalItemDecoration(
                DensityUtil.dp2px(10f)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.jackpot_rv).layoutManager =
            LinearLayoutManager(context)
        // Issued after the adapter is attached, so a result that arrives later has a list to land
        // in.
        smashEggVm.fetchEggJackpot(smashEggRequestParam())
    }

    override fun observeLiveData() {
        smashEggVm.eggJackpotLiveData.observe(this, Observer<List<JackpotBean>> {
            // setNewData swaps the whole list, and the full notify redraws every row.
            jackpotListAdapter.setNewData(it)
            jackpotListAdapter.notifyDataSetChanged()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
