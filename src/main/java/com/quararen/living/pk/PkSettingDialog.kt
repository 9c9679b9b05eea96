/*
 * Bottom dialog that sets up a PK round. The user picks one time limit and one punishment from
 * options loaded through roomVm, and the dialog reports that choice, or a close request, through
 * callbacks the caller supplies. initViewData asks for the config once, shows the buttons that fit
 * AudioRoomManager.pkType, and wires the two three-column grids and the three buttons.
 * observeLiveData fills both grids when the config arrives and preselects the first entry of each.
 * The chosen names are kept in limitTime and punishTime, and roomVm must be assigned before either
 * method reads it.
 */
package com.quararen.living.pk

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.PkSettingData
import com.quararen.base.ext.dpToPx
import com.quararen.base.weigdt.GridSpacingItemDecoration
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.living.adapter.PkSettingAdapter
import kotlinx.android.synthetic.main.dialog_pk_settiing.*

class PkSettingDialog : BaseBottomDialog() {

    @vm
    lateinit var roomVm: RoomVm
    var closePkCallback: (() -> Unit)? = null
    // Receives limitTime first and punishTime second, as passed by the start button.
    var startPkCallback: ((String, String) -> Unit)? = null
    var closePunishCallback: (() -> Unit)? = null

    private var limitTimeList = arrayListOf<PkSettingData>()
    private val punishList = arrayListOf<PkSettingData>()
    // Makes sure repeated initViewData calls on this instance request the PK config only once.
    private var firstLoad = true

    // Keeps its initial value until the config arrives or the user taps a time item.
    var limitTime = ""

    var punishTime = ""


    // Created on first access and reused by every later initViewData call.
    private val limitTimeAdapter by lazy { PkSettingAdapter(0) }

    private val punishAdapter by lazy { PkSettingAdapter(1) }


    override fun getViewLayoutId(): Int = R.layout.dialog_pk_settiing

    override fun initViewData() {
        if (firstLoad){
            roomVm.loadPkConfig()
            firstLoad = false;
        }
        // Normal state shows only start, punishment shows only close-punishment, and
        // punishment-ended shows close-PK plus start with another background; any other state
        // hides all three buttons.
        when (AudioRoomManager.pkType) {
            PkType.status_in_normal -> {
                tvClosePunish.visibility = View.GONE
                tvClosePk.visibility = View.GONE
                tvStartPk.visibility = View.VISIBLE
                tvStartPk.setBackgroundResource(R.drawable.bg_voice_turn_on)
            }
            PkType.status_in_punish -> {
                tvClosePunish.visibility = View.VISIBLE
                tvClosePk.visibility = View.GONE
                tvStartPk.visibility = View.GONE
            }
            PkType.status_in_punish_end -> {
                tvClosePunish.visibility = View.GONE
                tvClosePk.visibility = View.VISIBLE
                tvStartPk.visibility = View.VISIBLE
                tvStartPk.setBackgroundResource(R.drawable.voice_sturn_on_btn_n)
            }
            else -> {
                tvClosePunish.visibility = View.GONE
                tvClosePk.visibility = View.GONE
                tvStartPk.visibility = View.GONE
            }
        }
        rv_pk_limittime?.apply {
            adapter = limitTimeAdapter
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    15.dpToPx().toInt(),
                    false
                )
            )
        }
        rv_pk_punish?.apply {
            adapter = punishAdapter
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    15.dpToPx().toInt(),
                    false
                )
            )
        }
        // Single selection: every item is cleared, the tapped one is marked, its name is stored,
        // and the whole grid is redrawn to show the change.
        limitTimeAdapter.setOnItemClickListener { adapter, view, position ->
            limitTimeList.map {
                it.isSelect = false
            }
            limitTimeList[position].isSelect = true
            limitTime = limitTimeList[position].name
            adapter.notifyDataSetChanged()
        }
        punishAdapter.setOnItemClickListener { adapter, view, position ->
            punishList.map {
                it.isSelect = false
            }
            punishList[position].isSelect = true
            punishTime = punishList[position].name
            adapter.notifyDataSetChanged()
        }

        // The callback fires at once, while dismissal is posted to run 300 ms later on the
        // button's view; the two close buttons below follow the same pattern.
        tvStartPk.setOnClickListener {
            startPkCallback?.invoke(limitTime, punishTime)
            tvStartPk.postDelayed({
                dismiss()
            }, 300)
        }
        tvClosePk.setOnClickListener {
            closePkCallback?.invoke()
            tvClosePk.postDelayed({
                dismiss()
            }, 300)
        }
        tvClosePunish.setOnClickListener {
            closePunishCallback?.invoke()
            tvClosePunish.postDelayed({
                dismiss()
            }, 300)
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        roomVm.pkConfigLiveData().observe(this, Observer {
            // The first time and first punishment are created already selected, which matches the
            // defaults written to limitTime and punishTime below.
            it.times.forEachIndexed { index, s ->
                if (index == 0) {
                    limitTimeList.add(
                        PkSettingData(
                            s,
                            true
                        )
                    )
                } else {
                    limitTimeList.add(
                        PkSettingData(
                            s
                        )
                    )
                }
            }
            limitTimeAdapter.setNewData(limitTimeList)
            it.punishment.forEachIndexed { index, s ->
                if (index == 0) {
                    punishList.add(
                        PkSettingData(
                            s,
                            true
                        )
                    )
                } else {
                    punishList.add(
                        PkSettingData(
                            s
                        )
                    )
                }
            }
            punishAdapter.setNewData(punishList)

            // Index 0 is read without a check, so both config lists must be non-empty here.
            limitTime = limitTimeList[0].name
            punishTime = punishList[0].name
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()


    }


}
