/*
 * Shows a three-column grid of exchangeable gifts with single selection, a count label and an
 * exchange button. initViewData wires the clicks and requests the list. observeLiveData receives
 * the list and the exchange result from SmashEggVm. The chosen id lives in selectedGiftId from
 * grid click to button.
 */
package com.quararen.living.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.utils.DoubleClickUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.quararen.living.adapter.EggExchangeGiftAdapter
import com.quararen.living.dialog.ExChangeGiftResultDialog
import com.quararen.living.dialog.GoldEggNewDialog

class EggExchangeGiftFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.chatting_fragment_egg_exchange

    /**
     * Zero means no gift is chosen, and the exchange button does nothing until a grid click sets
     * an id.
     */
    private var selectedGiftId = 0

    @vm
    lateinit var smashEggVm: SmashEggVm

    override fun initViewData() {
        requireView().apply<View> {
            findViewById<ImageView>(R.id.back_iv).setOnClickListener {
                (parentFragment as GoldEggNewDialog).refresh()
            }
            findViewById<TextView>(R.id.exchange_tv).setOnClickListener {
                if (selectedGiftId == 0) {
                    ToastUtil.show(requireContext(), "请选中您要兑换的道具")
                    return@setOnClickListener
                }
                // The id is sent as text, so 12 becomes "12".
                if (DoubleClickUtil.isNotDoubleClick()) {
                    smashEggVm.fragmentExChange(selectedGiftId.toString())
                }
            }
        }
        smashEggVm.fetchExchangeList()
    }

    override fun observeLiveData() {
        // Every emission builds a new adapter and grid over the emitted list.
        smashEggVm.eggExchangeLiveData.observe(this) {
            requireView().apply<View> {
                findViewById<TextView>(R.id.num_tv).text = "${it.fragment}个"
            }
            it.list.let {
                val adapter = EggExchangeGiftAdapter(it).apply {
                    // Only one gift can be selected at a time
                    setOnItemClickListener { adapter, _, position ->
                        for (bean in it) {
                            if (bean.select) {
                                bean.select = false
                            }
                        }
                        selectedGiftId = it[position].id
                        it[position].select = true
                        adapter.notifyItemRangeChanged(0, it.size, "select")
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.gv_gift).apply {
                    layoutManager = GridLayoutManager(this@EggExchangeGiftFragment.context, 3)
                    this.adapter = adapter
                }

            }
        }
        // After an exchange, this refreshes the count label and opens a result dialog built from
        // the same value.
        smashEggVm.fragmentExChangeLiveData.observe(this) {
            requireView().apply<View> {
                findViewById<TextView>(R.id.num_tv).text = "${it.fragment}碎片"
            }
            ExChangeGiftResultDialog(requireContext(), it).show()
        }
    }


}
