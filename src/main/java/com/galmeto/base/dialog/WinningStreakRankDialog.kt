/*
 * Shows a bottom-docked winning-streak leaderboard with three tabs, each loading a different
 * ranking through DialogViewModel.beeGameRank. A tab click stores its code in gameType, requests
 * that ranking and marks the tab selected. The response arrives through beeRankLiveData, whose
 * observer replaces the adapter's list and fills in the user's own rank and streak. The inner
 * RankAdapter reads gameType from the dialog while binding, so the score column follows the tab
 * chosen last.
 */
package com.galmeto.base.dialog

import android.graphics.Typeface
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.im.ImManager
import com.galmeto.base.R
import com.galmeto.base.bean.BeeRankModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.utils.numberFormat
import com.galmeto.base.viewmodel.DialogViewModel
import kotlinx.android.synthetic.main.dialog_winning_streak_rank.*

/**
 * <pre>
 *     desc   : 连胜排行榜
 * </pre>
 */
class WinningStreakRankDialog : BaseDialogFragment() {
    // This holds the ranking code of the current tab, as set by the click handlers: 2 for
    // yesterday (the default), 1 for today, 3 for record. RankAdapter reads it as well.
    var gameType = 2
    lateinit var viewModel: DialogViewModel
    lateinit var adapter: RankAdapter
    override fun getViewLayoutId(): Int = R.layout.dialog_winning_streak_rank

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // The factory receives the fragment arguments. init calls viewModel directly, so this
        // method must have run before init.
        viewModel = ViewModelProviders.of(
                this,
                ViewModelFactory(
                        ImManager.application,
                        arguments
                )
        )
            .get(DialogViewModel::class.java)

        // Each response swaps the whole list, so the empty-state text is shown or hidden again for
        // every response.
        viewModel.beeRankLiveData.observe(this, Observer {
            if (it.data.rank.size>0){
                tvNoData.visibility=View.GONE
            }else{
                tvNoData.visibility=View.VISIBLE
            }
            // setNewData replaces the previous tab's rows and rebinds them all, so each row
            // re-reads gameType.
            adapter.setNewData(it.data.rank)
            tvMineRank.text = "我的排名 ${it.data.info.rank_num}"
            tvMineTime.text = "连胜次数 ${it.data.info.win_num}"

        })

    }

    override fun init() {
        val typeface = Typeface.createFromAsset(context?.assets, "DIN-BoldItalic.otf")
        srTabLayout.setEnableRefresh(false)
        srTabLayout.setEnableLoadMore(false)
        adapter = RankAdapter(typeface)
        winningRecycler.layoutManager = LinearLayoutManager(context)
        winningRecycler.adapter = adapter
        // The first load uses the default gameType 2 and selects the yesterday tab to match,
        // before any click.
        viewModel.beeGameRank(gameType)
        clickTab(iBtnYesterday)
        iBtnYesterday.setOnClickListener {
            gameType = 2
            viewModel.beeGameRank(gameType)
            clickTab(iBtnYesterday)
        }

        iBtnToday.setOnClickListener {
            gameType = 1
            viewModel.beeGameRank(gameType)
            clickTab(iBtnToday)
        }

        iBtnRecord.setOnClickListener {
            gameType = 3
            viewModel.beeGameRank(gameType)
            clickTab(iBtnRecord)
        }

        ivClose.setOnClickListener {
            dismiss()
        }
    }

    // It clears all three tabs first, so only the tapped one is selected.
    private fun clickTab(tab: View) {
        iBtnYesterday.isSelected = false
        iBtnToday.isSelected = false
        iBtnRecord.isSelected = false
        tab.isSelected = true

    }

    override fun onStart() {
        super.onStart()
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RankAdapter(val typeface: Typeface) :
            BaseQuickAdapter<BeeRankModel.RankBean,BaseViewHolder>(R.layout.item_dialog_winning_rank, arrayListOf()) {

        override fun convert(helper: BaseViewHolder, item: BeeRankModel.RankBean) {
            // Rows 0 to 2 show a medal drawable in the image view and hide the number text. Every
            // later row does the reverse and shows its 1-based rank. For example, adapterPosition
            // 3 shows "4".
            when (helper.adapterPosition) {
                0 -> {
                    helper.setBackgroundRes(
                            R.id.ivRankNum,
                            R.drawable.sport_grade1_img_n
                    )
                    helper.setGone(R.id.ivRankNum, true)
                    helper.setGone(R.id.tvRankNum, false)
                }
                1 -> {
                    helper.setBackgroundRes(
                            R.id.ivRankNum,
                            R.drawable.sport_grade2_img_n
                    )
                    helper.setGone(R.id.ivRankNum, true)
                    helper.setGone(R.id.tvRankNum, false)
                }
                2 -> {
                    helper.setBackgroundRes(
                            R.id.ivRankNum,
                            R.drawable.sport_grade3_img_n
                    )
                    helper.setGone(R.id.ivRankNum, true)
                    helper.setGone(R.id.tvRankNum, false)
                }
                else -> {
                    helper.setText(R.id.tvRankNum, "${helper.adapterPosition + 1}")
                    helper.setGone(R.id.tvRankNum, true)
                    helper.setGone(R.id.ivRankNum, false)

                }
            }
            // The score column is visible only on the yesterday tab (gameType 2). It is hidden on
            // the today and record tabs.
            if (gameType==2){
                helper.setGone(R.id.tvRankScore, true)
            }else{
                helper.setGone(R.id.tvRankScore, false)
            }
            // The DIN font is set on every bind, including medal rows where the number text is
            // hidden.
            helper.setTypeface(R.id.tvRankNum, typeface)
            GlideHelper.loadCircle(helper.getView(R.id.ivRankAvatar), item.avatar)
            helper.setText(R.id.tvRankID, "ID:${item.uid}")
            helper.setText(R.id.tvRankName, item.nickname)
            // The score view always gets the formatted pollen value, even when it is hidden.
            helper.setText(R.id.tvRankScore, item.pollen.numberFormat())
            helper.setText(R.id.tvRankTime, item.win_num.toString())

        }

    }
}
