/*
 * Shows a room's ranking in a RecyclerView, for one of three periods, with the top three entries
 * and a total in a header and the fourth entry onward in the list body. initViewData reads
 * position from the arguments, builds the adapter and header, then calls refreshData. The arrows
 * change page and the two tabs change tabType, and each change calls refreshData again.
 * refreshData picks the score label, shows a loading dialog and asks rankVm for data; the result
 * fills the header through bindRankList and the list through the adapter. Only position 1 shows
 * the two tabs; other positions show contribution values.
 */
package com.quararen.living.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseFragment
import com.quararen.base.been.RoomRankBean
import com.quararen.living.R
import com.quararen.living.RankVm
import com.quararen.living.adapter.RankListAdapter
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.base.widget.RankLevelView

import org.jetbrains.anko.backgroundResource

/**
 * 房间详情内的日周月榜单
 */
class AudioRoomRankDetailFragment : BaseFragment() {


    /**
     * Dereferenced with !! in refreshData, so it must be set before initViewData first calls
     * refreshData.
     */
    @vm
    var rankVm: RankVm? = null
    /**
     * These header views are assigned from the inflated header in initViewData; touching any of
     * them before that throws, since they are lateinit.
     */
    private lateinit var goRightArrow: ImageView
    private lateinit var goLeftArrow: ImageView
    private lateinit var headerBgLayout: LinearLayout//header背景
    private lateinit var tabLayout: LinearLayout//tab控制器（只有礼物榜和幸运魅力值榜有）
    private lateinit var tabOneView: TextView//tab 1 幸运
    private lateinit var tabTwoView: TextView//tab 2 礼物
    /**
     * Read from the "posi" argument; the value 1 turns on the tab row and tab styling, and any
     * other value uses the contribution label and background.
     */
    private var position = 0

    private lateinit var adapter: RankListAdapter
    /**
     * Kept within 1..3 by the arrow handlers, and reset to 1 whenever a tab is clicked.
     */
    private var page = 1//1日 2周 3月
    /**
     * Only read when position is 1; because it is public, a value set before initViewData chooses
     * the first header background and request.
     */
    var tabType = 1//1幸运魅力值  2 礼物魅力值
    /**
     * Recomputed at the start of each refreshData and read by bindRankList when the response
     * arrives, so header scores use the label of the latest refresh.
     */
    private var scoreLabel = "魅力值"

    companion object {
        /**
         * initViewData reads "posi" through requireArguments, so the fragment must carry this
         * argument, as this factory sets it.
         */
        fun newInstance(position: Int): AudioRoomRankDetailFragment {
            val fragment = AudioRoomRankDetailFragment()
            val arguments = Bundle()
            arguments.putInt("posi", position)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_room_audio_rank_list
    }

    /**
     * Nothing is observed here; results come back through the callback passed in refreshData.
     */
    override fun observeLiveData() {

    }

    /**
     * 更新tab背景
     */
    private fun updateTabStyle() {
        // The cast throws ClassCastException unless the parent fragment is an
        // AudioRoomRankControlFragment. The selected tab gets the white shape and opaque text, the
        // other gets no background and translucent text, and the header background follows the
        // selected tab.
        if (position == 1) {
            (parentFragment as AudioRoomRankControlFragment).updateTabBackground(0)
            when (tabType) {
                1 -> {//幸运魅力值
                    tabOneView.setBackgroundResource(R.drawable.shape_rectangle_white9)
                    tabOneView.setTextColor(Color.parseColor("#FFFFFF"))
                    tabTwoView.setBackgroundResource(0)
                    tabTwoView.setTextColor(Color.parseColor("#99FFFFFF"))
                    headerBgLayout.backgroundResource = R.drawable.live_bg_lucky_n
                }
                else -> {
                    tabTwoView.setBackgroundResource(R.drawable.shape_rectangle_white9)
                    tabTwoView.setTextColor(Color.parseColor("#FFFFFF"))
                    tabOneView.setBackgroundResource(0)
                    tabOneView.setTextColor(Color.parseColor("#99FFFFFF"))
                    headerBgLayout.backgroundResource = R.drawable.live_bg_gift_n
                }
            }
        }
    }

    override fun initViewData() {
        // Must run before the branches below, which all depend on position.
        position = requireArguments().getInt("posi")
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        rv.layoutManager = linearLayoutManager
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.chatting_room_fragment_audio_rank_header, null, false)
        // Typeface.createFromAsset throws if the font file is missing from the assets.
        val playFont = Typeface.createFromAsset(context?.assets, "DINCond-Bold.otf")
        adapter = RankListAdapter(1, playFont)
        // The header is added before the adapter is attached, and its child views are looked up
        // from the inflated header itself.
        adapter.addHeaderView(inflate)
        rv.adapter = adapter
        headerBgLayout = inflate.findViewById(R.id.llHeaderBg)
        tabOneView = inflate.findViewById(R.id.tvTab1)
        tabTwoView = inflate.findViewById(R.id.tvTab2)
        goRightArrow = inflate.findViewById(R.id.ivGoRight)
        goLeftArrow = inflate.findViewById(R.id.ivGoLeft)
        tabLayout = inflate.findViewById(R.id.llTab)
        // Only the background is chosen here; tab highlight colours are applied by updateTabStyle,
        // reached through refreshData below.
        if (position == 1) {
            tabLayout.visibility = View.VISIBLE
            when (tabType) {
                1 -> {//幸运魅力值
                    headerBgLayout.backgroundResource = R.drawable.live_bg_lucky_n
                }
                else -> {
                    headerBgLayout.backgroundResource = R.drawable.live_bg_gift_n
                }
            }
        } else {
            tabLayout.visibility = View.GONE
            headerBgLayout.backgroundResource = R.drawable.live_bg_contribute_n
        }
        // The first load uses page 1 and runs before any click listener is attached.
        refreshData()
        //右箭头
        goRightArrow.setOnClickListener {
            // At page 3 a click only shows a toast and sends no request; from page 2 it moves to 3
            // and reloads.
            if (page < 3) {
                page++
                refreshData()
            } else {
                val toast = Toast.makeText(requireActivity(), "已经最后一页喽", Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        //左箭头
        goLeftArrow.setOnClickListener {
            if (page > 1) {
                page--
                refreshData()
            } else {
                val toast = Toast.makeText(requireActivity(), "已经第一页喽", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // Switching tab goes back to page 1, and clicking the already selected tab still reloads.
        tabOneView.setOnClickListener {
            tabType = 1
            page = 1
            refreshData()
        }
        tabTwoView.setOnClickListener {
            tabType = 2
            page = 1
            refreshData()
        }

    }

    private fun refreshData() {
        // The label is fixed before the request is sent, so a response is rendered with the label
        // of the refresh that was current when it arrived.
        scoreLabel = when (position) {
            1 -> {

                when (tabType) {
                    1 -> {//幸运魅力值
                        "幸运魅力值"
                    }
                    else -> {
                        "礼物魅力值"
                    }
                }
            }
            else -> {
                "贡献值"
            }
        }
        adapter.setScore(scoreLabel)
        // The dialog is cancelled only in the result callback below and in onDestroyView.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        // The !! throws NullPointerException when there is no room session or room id. For a list
        // of 5 the adapter gets subList(3, 5), the fourth and fifth entries; a list of 3 or fewer
        // gives it an empty list.
        rankVm!!.getRoomRankList(position, AudioRoomManager.roomSession?.roomId!!, page, tabType,
            LifeCircleCallBack<RoomRankBean>(lifecycle) { bean ->
                bindRankList(bean)
                // 前三名显示在header里，列表只放剩余的
                adapter.setNewData(if (bean.list.size > 3) bean.list.subList(3, bean.list.size) else ArrayList())
                LoadingDialog.getInstance().cancelLoadingDialog()
            })
        // Runs right after the request is sent, without waiting for the response, so tab styling
        // changes as soon as a tab is clicked.
        updateTabStyle()
    }

    private fun updateTotal(total: String) {
        // Example: page 2, position 1, tabType 2 gives the weekly gift-charm total. A page outside
        // 1..3 leaves the text unchanged, and any position other than 1 gets the contribution text
        // whatever tabType is.
        when (page) {
            1 -> {//日榜
                if (position == 1 && tabType == 1) {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "日榜幸运魅力总值:$total"
                } else if (position == 1 && tabType == 2) {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "日榜礼物魅力总值:$total"
                } else {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "日榜贡献总值:$total"
                }

            }
            2 -> {//周榜
                if (position == 1 && tabType == 1) {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "周榜幸运魅力总值:$total"
                } else if (position == 1 && tabType == 2) {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "周榜礼物魅力总值:$total"
                } else {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "周榜贡献总值:$total"
                }

            }
            3 -> {//月榜
                if (position == 1 && tabType == 1) {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "月榜幸运魅力总值:$total"
                } else if (position == 1 && tabType == 2) {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "月榜礼物魅力总值:$total"
                } else {
                    requireView().findViewById<TextView>(R.id.tvRankTotal).text = "月榜贡献总值:$total"
                }

            }
        }
    }

    /**
     * Each header slot is filled only when its entry exists and cleared otherwise, so a list of 2
     * fills slots 1 and 2 and clears slot 3.
     */
    private fun bindRankList(it: RoomRankBean) {
        val data = it.list
        val total = it.total
        // The total string is shown as received, with no formatting.
        updateTotal(total)
        if (data.isNotEmpty()) {//确保有数据不然数组下标溢出
            GlideHelper.loadCircle(requireView().findViewById<ImageView>(R.id.ivHeadRank1), data[0].avatar)
            requireView().findViewById<TextView>(R.id.tvAudioRankName1).text = data[0].nickname
            requireView().findViewById<TextView>(R.id.tvScore1).text = "$scoreLabel\n${data[0].amount}"
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel1).setLevel("${data[0].level}")
        } else {
            clearHeaderSlot(R.id.ivHeadRank1, R.id.tvAudioRankName1, R.id.tvScore1, R.id.rvAudioLevel1)
        }
        if (data.size > 1) {//确保有数据不然数组下标溢出
            GlideHelper.loadCircle(requireView().findViewById<ImageView>(R.id.ivHeadRank2), data[1].avatar)
            requireView().findViewById<TextView>(R.id.tvAudioRankName2).text = data[1].nickname
            requireView().findViewById<TextView>(R.id.tvScore2).text = "$scoreLabel\n${data[1].amount}"
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel2).setLevel("${data[1].level}")

        } else {
            clearHeaderSlot(R.id.ivHeadRank2, R.id.tvAudioRankName2, R.id.tvScore2, R.id.rvAudioLevel2)
        }
        if (data.size > 2) {//确保有数据不然数组下标溢出
            GlideHelper.loadCircle(requireView().findViewById<ImageView>(R.id.ivHeadRank3), data[2].avatar)
            requireView().findViewById<TextView>(R.id.tvAudioRankName3).text = data[2].nickname
            requireView().findViewById<TextView>(R.id.tvScore3).text = "$scoreLabel\n${data[2].amount}"
            requireView().findViewById<RankLevelView>(R.id.rvAudioLevel3).setLevel("${data[2].level}")

        } else {
            clearHeaderSlot(R.id.ivHeadRank3, R.id.tvAudioRankName3, R.id.tvScore3, R.id.rvAudioLevel3)
        }
    }

    /**
     * Resets a slot to the placeholder avatar with empty texts, so a shorter list does not leave
     * entries from the previous page in the header.
     */
    private fun clearHeaderSlot(avatarId: Int, nameId: Int, scoreId: Int, levelId: Int) {
        requireView().findViewById<ImageView>(avatarId).setImageResource(R.drawable.living_placeholder_image)
        requireView().findViewById<TextView>(nameId).text = ""
        requireView().findViewById<TextView>(scoreId).text = ""
        requireView().findViewById<RankLevelView>(levelId).text = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If the view is destroyed while a request is still pending, this is the remaining place
        // that dismisses the loading dialog.
        LoadingDialog.getInstance().cancelLoadingDialog()
    }
}
