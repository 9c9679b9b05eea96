/*
 * Shows six selectable chests in a three-column grid, with a three-column grid of explain entries
 * for the selected chest below them. Selecting a chest asks ChestExplainVm for that chest's
 * entries by its one-based number. The observer of chestExplainLiveData then swaps the new list
 * into the explain grid. Both adapters are built on the dialog's own lists, so changes are made in
 * place and followed by notifyDataSetChanged.
 */
package com.quararen.living.dialog

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.ChestBean
import com.quararen.base.been.ExplainBean
import com.quararen.living.ChestExplainVm
import com.quararen.living.R
import com.quararen.living.adapter.ChestAdapter
import com.quararen.living.adapter.ExplainAdapter
import kotlinx.android.synthetic.main.chatting_dialog_chest_explain.*

class ChestExplainDialog : BaseBottomDialog() {

    // ChestExplainDialog_vmBinding.bind assigns this field, not this class; reading it before that
    // throws because it is lateinit.
    @vm
    lateinit var chestExplainVm: ChestExplainVm

    private var chestData = ArrayList<ChestBean>()
    private lateinit var chestAdapter: ChestAdapter

    private var explainData = ArrayList<ExplainBean.ListBean>()
    private lateinit var explainAdapter: ExplainAdapter

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_chest_explain
    }

    override fun initViewData() {
        initChestData()
        // Requests chest 1, which matches the first entry that initChestData marks as selected.
        chestExplainVm.getChestExplain(1)
        initChestView()
        initExplainView()
    }

    private fun initChestData() {
        chestData.clear()
        chestData.add(ChestBean(true, R.drawable.selector_chest_ppbx))
        chestData.add(ChestBean(false, R.drawable.selector_chest_tgbx))
        chestData.add(ChestBean(false, R.drawable.selector_chest_hybx))
        chestData.add(ChestBean(false, R.drawable.selector_chest_fhbx))
        chestData.add(ChestBean(false, R.drawable.selector_chest_ygbx))
        chestData.add(ChestBean(false, R.drawable.selector_chest_sjbx))
    }

    private fun initChestView() {
        chestAdapter = ChestAdapter(chestData)
        rv_chest.adapter = chestAdapter
        rv_chest.layoutManager = GridLayoutManager(context, 3)
        // Adapter positions start at 0 and chest numbers start at 1, so tapping the third chest
        // (position 2) requests chest 3. All flags are then cleared before one is set, so only the
        // tapped chest stays selected.
        chestAdapter.setOnItemChildClickListener { adapter, view, position ->
            chestExplainVm.getChestExplain(position + 1)
            chestData.forEach {
                it.selected = false
            }
            chestData[position].selected = true
            chestAdapter.notifyDataSetChanged()
        }
    }

    private fun initExplainView() {
        explainAdapter = ExplainAdapter(explainData)
        rv_explain.adapter = explainAdapter
        rv_explain.layoutManager = GridLayoutManager(context, 3)
    }

    override fun observeLiveData() {
        chestExplainVm.chestExplainLiveData.observe(this, Observer {
            // Clears and refills the same list the adapter holds instead of replacing it, so the
            // adapter sees the new entries.
            explainData.clear()
            explainData.addAll(it.data.list)
            explainAdapter.notifyDataSetChanged()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
