/*
 * Shows one audio rank board: the top three entries go in a header and the rest go in a list. The
 * board has day/week/month tabs and, on position 1 only, lucky and gift tabs. A tab click sets the
 * selection fields and calls reload. reload sets the score label, shows a loading dialog, asks
 * TabViewModel for data and restyles the tabs. The observer fills the header slots and hands the
 * rest to the adapter. It also closes the dialog that reload opened.
 */
package com.calrovel.live.outroom.rank

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.room.RankingListModel
import com.calrovel.live.R
import com.calrovel.live.outroom.tab.BaseLazyFragment
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.base.widget.RankLevelView

/**
 * Fragment for displaying audio rank list details (日榜/周榜/月榜)
 */
class AudioRankDetailFragment : BaseLazyFragment<TabViewModel>() {
    
    /**
     * Board index read from the "posi" argument. Only 1 shows the rank type tabs and the
     * lucky/gift labels. Any other value gets the contribution background and label.
     */
    private var position: Int = 0
    /**
     * Time tab sent to loadVoiceRankList: 1 day, 2 week, 3 month, as set by the tab listeners.
     */
    private var selectedTab: Int = 1
    private var rankType: Int = 1 // 1 - lucky, 2 - gift
    /**
     * Holds only its initial text until the first reload replaces it. Both the adapter and the
     * header score lines in bindRankList use this text.
     */
    private var scoreLabel = "魅力值: "
    
    private lateinit var adapter: RankListAdapter
    
    // Tab views
    private lateinit var tabDay: TextView
    private lateinit var tabWeek: TextView
    private lateinit var tabMonth: TextView
    private lateinit var tabOne: TextView // 幸运榜
    private lateinit var tabTwo: TextView // 礼物榜
    private lateinit var lineToday: View
    private lateinit var lineWeek: View
    private lateinit var lineMonth: View
    private lateinit var llHeaderBg: LinearLayout
    
    companion object {
        /**
         * Stores the index under "posi", the key initData reads back. A fragment built without
         * these arguments fails in initData on the non-null assertion.
         */
        fun newInstance(position: Int): AudioRankDetailFragment {
            val fragment = AudioRankDetailFragment()
            val args = Bundle()
            args.putInt("posi", position)
            fragment.arguments = args
            return fragment
        }
    }
    
    override fun initData(argments: Bundle?) {
        // Arguments must be present, as newInstance sets them. A null Bundle throws here.
        position = argments!!.getInt("posi")
    }
    
    override fun requestLayoutId(): Int {
        return R.layout.chatting_fragment_audio_rank_list
    }
    
    override fun initView(rootView: View?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = layoutManager
        
        // The header is inflated without a parent and becomes part of the adapter. The header ids
        // in bindRankList are then found through the fragment view.
        val headerView = mInflater.inflate(R.layout.chatting_fragment_audio_rank_header, null, false)
        val fontType = Typeface.createFromAsset(context?.assets, "DINCond-Bold.otf")
        // The DIN font and the value 1 are passed to the adapter for its rows. The header is added
        // before the adapter is attached to the RecyclerView.
        adapter = RankListAdapter(1, fontType)
        adapter.addHeaderView(headerView)
        recyclerView.adapter = adapter
        
        // Find header views
        llHeaderBg = headerView.findViewById(R.id.llHeaderBg)
        val llTab = headerView.findViewById<LinearLayout>(R.id.llTab)
        tabDay = headerView.findViewById(R.id.tvTabDay)
        tabWeek = headerView.findViewById(R.id.tvTabWeek)
        tabMonth = headerView.findViewById(R.id.tvTabMonth)
        tabOne = headerView.findViewById(R.id.tvTab1)
        tabTwo = headerView.findViewById(R.id.tvTab2)
        lineToday = headerView.findViewById(R.id.lineToday)
        lineWeek = headerView.findViewById(R.id.lineWeek)
        lineMonth = headerView.findViewById(R.id.lineMonth)
        
        // Show/hide tabs based on position
        if (position == 1) {
            llTab.visibility = View.VISIBLE
            // Picks the first background from the rank type current at view creation.
            // updateTabStyles resets it on every reload anyway.
            if (rankType == 1) {
                llHeaderBg.setBackgroundResource(R.drawable.leaderboard_bg_lucky_n)
            } else {
                llHeaderBg.setBackgroundResource(R.drawable.leaderboard_bg_gift_n)
            }
        } else {
            // other positions - hide tabs
            llTab.visibility = View.GONE
            llHeaderBg.setBackgroundResource(R.drawable.leaderboard_bg_contribute_n)
        }
        
        // Time tab click listeners
        tabDay.setOnClickListener {
            selectedTab = 1
            reload()
        }
        
        tabWeek.setOnClickListener {
            selectedTab = 2
            reload()
        }
        
        tabMonth.setOnClickListener {
            selectedTab = 3
            reload()
        }
        
        // Rank type tab click listeners
        tabOne.setOnClickListener {
            // Switching rank type also resets the time tab to day. So each type always opens on
            // its day board.
            rankType = 1
            selectedTab = 1
            reload()
        }
        
        tabTwo.setOnClickListener {
            rankType = 2
            selectedTab = 1
            reload()
        }
    }
    
    override fun observeLiveData() {
        // Each result refills the whole board: the header gets up to three entries and the adapter
        // gets the remainder.
        viewModel.voiceRankLiveData.observe(this, object : Observer<CommonParseModel<RoomRankBean>> {
            override fun onChanged(roomRankBeanCommonParseModel: CommonParseModel<RoomRankBean>) {
                var bean = roomRankBeanCommonParseModel.data
                // For 5 entries, the header shows indices 0–2 and the adapter gets subList(3, 5),
                // two rows. For 2 entries, minOf gives 2 and subList(2, 2) is empty, so the list
                // is cleared.
                bindRankList(bean.list)
                // The first three entries are shown in the header
                adapter.setNewData(bean.list.subList(minOf(3, bean.list.size), bean.list.size))
                // Closes the dialog opened in reload, but only once a result arrives.
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })
    }
    
    override fun setViewData(savedInstanceState: Bundle?) {
        // Both selections are reset before the first load, so any value set earlier through
        // setRankType is replaced by 1 here.
        selectedTab = 1
        rankType = 1
        reload()
    }
    
    private fun reload() {
        // The label is set before the request. That way, when the result arrives, bindRankList
        // writes the label that matches the current selection. Example: position 1 with rankType 2
        // gives "礼物魅力值", and position 3 gives "贡献值".
        scoreLabel = if (position == 1) {
            if (rankType == 1) "幸运魅力值" else "礼物魅力值"
        } else {
            "贡献值"
        }
        
        adapter.setScore(scoreLabel)
        LoadingDialog.getInstance().showLoadingDialog(activity)
        // Sends the three current selections. The reply comes back through voiceRankLiveData to
        // the observer in observeLiveData.
        viewModel.loadVoiceRankList(position, selectedTab, rankType)
        
        // Update tab styles
        updateTabStyles()
    }
    
    /**
     * Highlights the chosen time tab in solid white, shows only its underline and dims the other
     * two to a partly transparent white. A selectedTab outside 1..3 changes nothing. On position 1
     * it also casts parentFragment to AudioRankingListControlFragment. There, this fragment must
     * be hosted as a child of that type, or the cast throws.
     */
    private fun updateTabStyles() {
        // Update time tabs (Day/Week/Month)
        when (selectedTab) {
            1 -> {
                lineToday.visibility = View.VISIBLE
                lineWeek.visibility = View.GONE
                lineMonth.visibility = View.GONE
                tabDay.setTextColor(Color.parseColor("#FFFFFF"))
                tabWeek.setTextColor(Color.parseColor("#99FFFFFF"))
                tabMonth.setTextColor(Color.parseColor("#99FFFFFF"))
            }
            2 -> {
                lineToday.visibility = View.GONE
                lineWeek.visibility = View.VISIBLE
                lineMonth.visibility = View.GONE
                tabDay.setTextColor(Color.parseColor("#99FFFFFF"))
                tabWeek.setTextColor(Color.parseColor("#FFFFFF"))
                tabMonth.setTextColor(Color.parseColor("#99FFFFFF"))
            }
            3 -> {
                lineToday.visibility = View.GONE
                lineWeek.visibility = View.GONE
                lineMonth.visibility = View.VISIBLE
                tabDay.setTextColor(Color.parseColor("#99FFFFFF"))
                tabWeek.setTextColor(Color.parseColor("#99FFFFFF"))
                tabMonth.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        
        // Update rank type tabs (幸运榜/礼物榜) - only for position 1
        if (position == 1) {
            (parentFragment as AudioRankingListControlFragment).updateBackground(0)
            if (rankType == 1) {
                tabOne.setBackgroundResource(R.drawable.shape_rectangle_white9)
                tabOne.setTextColor(Color.parseColor("#FFFFFF"))
                tabTwo.setBackgroundResource(0)
                tabTwo.setTextColor(Color.parseColor("#99FFFFFF"))
                llHeaderBg.setBackgroundResource(R.drawable.leaderboard_bg_lucky_n)
            } else {
                tabTwo.setBackgroundResource(R.drawable.shape_rectangle_white9)
                tabTwo.setTextColor(Color.parseColor("#FFFFFF"))
                tabOne.setBackgroundResource(0)
                tabOne.setTextColor(Color.parseColor("#99FFFFFF"))
                llHeaderBg.setBackgroundResource(R.drawable.leaderboard_bg_gift_n)
            }
        }
    }
    
    /**
     * Both the time tabs and the rank type tabs share the same three header slots. A slot is
     * cleared when its rank is missing, so a shorter result does not leave entries from the
     * previous board. The score line is the label, a line break, then the amount.
     */
    private fun bindRankList(list: List<RankingListModel>) {
        if (!list.isNullOrEmpty()) {
            // Each header slot is filled only when that rank exists. With two entries, slot 3
            // is cleared.
            GlideHelper.loadAvatar(requireView().findViewById<ImageView>(R.id.ivHeadRank1), list[0].avatar)
            requireView().findViewById<TextView>(R.id.tvAudioRankName1).text = list[0].nickname
            requireView().findViewById<TextView>(R.id.tvScore1).text = scoreLabel + "\n" + list[0].amount
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel1).setLevel(list[0].level.toString())
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel1).visibility = View.VISIBLE
        } else {
            clearHeaderSlot(R.id.ivHeadRank1, R.id.tvAudioRankName1, R.id.tvScore1, R.id.rvAudioLevel1)
        }
        if (list.size > 1) {
            GlideHelper.loadAvatar(requireView().findViewById<ImageView>(R.id.ivHeadRank2), list[1].avatar)
            requireView().findViewById<TextView>(R.id.tvAudioRankName2).text = list[1].nickname
            requireView().findViewById<TextView>(R.id.tvScore2).text = scoreLabel + "\n" + list[1].amount
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel2).setLevel(list[1].level.toString())
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel2).visibility = View.VISIBLE
        } else {
            clearHeaderSlot(R.id.ivHeadRank2, R.id.tvAudioRankName2, R.id.tvScore2, R.id.rvAudioLevel2)
        }
        if (list.size > 2) {
            GlideHelper.loadAvatar(requireView().findViewById<ImageView>(R.id.ivHeadRank3), list[2].avatar)
            requireView().findViewById<TextView>(R.id.tvAudioRankName3).text = list[2].nickname
            requireView().findViewById<TextView>(R.id.tvScore3).text = scoreLabel + "\n" + list[2].amount
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel3).setLevel(list[2].level.toString())
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel3).visibility = View.VISIBLE
        } else {
            clearHeaderSlot(R.id.ivHeadRank3, R.id.tvAudioRankName3, R.id.tvScore3, R.id.rvAudioLevel3)
        }
    }
    
    /**
     * The level view is made INVISIBLE rather than GONE, so the empty slot keeps its space in the
     * header layout.
     */
    private fun clearHeaderSlot(avatarId: Int, nameId: Int, scoreId: Int, levelId: Int) {
        requireView().findViewById<ImageView>(avatarId).setImageDrawable(null)
        requireView().findViewById<TextView>(nameId).text = ""
        requireView().findViewById<TextView>(scoreId).text = ""
        requireView().findViewById<RankLevelView>(levelId).visibility = View.INVISIBLE
    }
    
    fun getRankType(): Int {
        return rankType
    }
    
    /**
     * Only stores the value. Nothing is reloaded or restyled until the next reload, and
     * setViewData resets it to 1.
     */
    fun setRankType(type: Int) {
        rankType = type
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any dialog still open from a reload whose result never arrived before the view
        // was torn down.
        LoadingDialog.getInstance().cancelLoadingDialog()
    }
}
