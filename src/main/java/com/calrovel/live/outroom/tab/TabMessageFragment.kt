/*
 * Shows a message tab: a list of chat conversations, a header summarizing system and activity
 * notices, and, when ads are enabled, a banner ad with a close button. initData creates the ad
 * helper, initView builds the list and header, observeLiveData maps MessageViewModel results onto
 * the views, and setViewData attaches click, delete, refresh and ad handlers. setViewData and
 * showOfficeMessages use mAdapter and the header TextViews that initView assigns, so initView has
 * to run first. A conversation click saves its id and nickname into fields, which the group-info
 * and toast observers read later.
 */
package com.calrovel.live.outroom.tab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.readerAds.banner.BannerAdHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.MessageViewModel
import com.calrovel.live.room.chat.ChatRoomActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.OfficeMsgModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.utils.TCUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.TIMConversationType
import kotlinx.coroutines.delay

class TabMessageFragment : BaseFragment<MessageViewModel>() {


    /**
     * Assigned from the inflated header in initView and written by showOfficeMessages.
     */
    lateinit var tvSystemMsg: TextView
    lateinit var tvSystemTime: TextView
    lateinit var tvSystemPoint: TextView
    lateinit var tvActivityMsg: TextView
    lateinit var tvActivityTime: TextView
    lateinit var tvActivityPoint: TextView
    /**
     * Null unless ConstantCacha.isAdShowTotal was true in initData; every use goes through ?., so
     * those calls do nothing when it is null.
     */
    private var bannerAdHelper: BannerAdHelper? = null

    private lateinit var mAdapter: TabMessageAdapter

    /**
     * Set on each conversation click; the group-info and toast observers read it later, so they
     * act on the most recently clicked conversation.
     */
    private var mAuid: String? = null
    private var nickname: String? = null
    private var avatar: String? = null
    /**
     * Lets onResume skip reloading on the first resume.
     */
    var firstResume = true

    private fun loadBannerAd() {
        // launchWhenResumed pauses the block while the fragment is not resumed, so the one-second
        // delay and the load happen only while it is resumed.
        lifecycleScope.launchWhenResumed {
            delay(1000)
            requireView().findViewById<RelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
            // Banner width in dp is the screen width minus 30, e.g. a 390dp screen gives 360.
            val bannerWidth = ViewUtil.px2dp(ScreenUtil.getScreenWidth()) - 30
            bannerAdHelper?.loadBanner(
                bannerWidth, 2.30726,
                requireView().findViewById<CardView>(R.id.bannerContainer),
                requireActivity()
            )
        }
    }

    /**
     * Public entry point that reloads the notice summary and messages.
     */
    fun refreshData() {
        viewModel.loadSysPage()
        viewModel.refreshMessages()
    }

    override fun initData(arguments: Bundle?) {
        if (ConstantCacha.isAdShowTotal) {
            bannerAdHelper = BannerAdHelper(
                requireContext(),
                30000,
                lifecycle,
                EnvironmentConfig.MESSAGE_BANNER_AD
            )
        }
    }

    override fun initView(rootView: View?) {
        val manager = LinearLayoutManager(getContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerview)
        recyclerView.layoutManager = manager

        // Inflated without a parent and added as the adapter's header, so it scrolls with the
        // conversation rows.
        val header = mInflater.inflate(R.layout.header_message_layout, null, false)
        mAdapter = TabMessageAdapter()
        mAdapter.addHeaderView(header)
        recyclerView.adapter = mAdapter
        val conSystem = header.findViewById<View>(R.id.conSystem)
        val conActivity = header.findViewById<View>(R.id.conActivity)

        tvSystemMsg = header.findViewById(R.id.tvSystemMsg)
        tvSystemTime = header.findViewById(R.id.tvSystemTime)
        tvSystemPoint = header.findViewById(R.id.tvSystemPoint)
        tvActivityMsg = header.findViewById(R.id.tvActivityMsg)
        tvActivityTime = header.findViewById(R.id.tvActivityTime)
        tvActivityPoint = header.findViewById(R.id.tvActivityPoint)

        // Both header rows open the same host activity with OfficeMessageFragment; they differ
        // only by fragmentType, 1 for system and 2 for activity.
        conSystem.setOnClickListener {
            val intent = Intent(getActivity(), FragmentTransparentActivtiy::class.java)
            intent.putExtra("fragmentType", 1)
            intent.putExtra("FRAGMENTNAME", "OfficeMessageFragment")
            startActivity(intent)
        }

        conActivity.setOnClickListener {
            val intent = Intent(getActivity(), FragmentTransparentActivtiy::class.java)
            intent.putExtra("fragmentType", 2)
            intent.putExtra("FRAGMENTNAME", "OfficeMessageFragment")
            startActivity(intent)
        }
    }

    override fun observeLiveData() {
        // The notice summary result fills the header through showOfficeMessages.
        viewModel.sysPageLiveData.observe(this, Observer {
            showOfficeMessages(it.data)
        })

        // The host activity must be a TabMenuActivity, or this cast throws; the tab is marked
        // pending and the list reloaded.
        viewModel.newMessageLiveData.observe(this) {
            (activity as TabMenuActivity).setActiveTabPending(true)
            viewModel.loadConversations()
        }

        viewModel.conversationsLiveData.observe(this) {
            mAdapter.setNewData(it)
        }
        // Opens the chat room using mAuid and nickname from the last click, plus the fans name and
        // level from the response.
        viewModel.groupInfoLiveData.observe(this) {
            ChatRoomActivity.ChatRoomNewInstance(
                context,
                mAuid,
                0,
                nickname,
                it.data.fans_name,
                it.data.fans_level
            )
        }
        // Each toast message also deletes the group conversation for mAuid, with the IM prefix
        // added, before the text is shown.
        viewModel.showToastLiveData.observe(this) {
            viewModel.deleteGroupConversation(TCUtils.addImPrefix(mAuid))
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onResume() {
        super.onResume()
        // Later resumes reload the notices and conversations; the first one skips this.
        if (!firstResume) {
            viewModel.loadSysPage()
            viewModel.loadConversations()
        }
        firstResume = false
    }

    override fun requestLayoutId() = R.layout.fragment_message_recyclerview

    override fun setViewData(savedInstanceState: Bundle?) {
        mAdapter.setOnItemClickListener(object : TabMessageAdapter.OnItemClickListener {
            override fun onConversationClick(
                identify: String?,
                avatarStr: String?,
                nicknameStr: String?,
                isGroup: Boolean
            ) {
                mAuid = identify
                avatar = avatarStr
                nickname = nicknameStr
                // Groups first fetch fan-group info, with the IM suffix removed, and the chat room
                // opens in the groupInfo observer; one-to-one chats navigate directly.
                if (isGroup) {
                    viewModel.loadFansGroupInfo(TCUtils.delImSuffix(identify))
                } else {

                    PRouter.navigate(
                        context, ARouter.getInstance()
                            .build("/c2cmsg/msgchat")
                            .withString("userId", identify)
                            .withString("name", nicknameStr)
                    )
                }
            }

            override fun deleteConversation(peer: String, type: TIMConversationType) {
                // The peer gets the IM prefix before deletion; on success the list reloads,
                // otherwise a failure toast is shown.
                if (viewModel.deleteConversation(TCUtils.addImPrefix(peer), type)) {
                    viewModel.loadConversations()
                } else {
                    Toast.makeText(requireActivity(), "删除失败", Toast.LENGTH_SHORT).show()
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnRefreshListener(OnRefreshListener {
                viewModel.loadSysPage()
                viewModel.loadConversations()
                // finishRefresh runs right after the loads are started, so the spinner stops
                // without waiting for their results.
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishRefresh()
            })

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Hides the ad row and destroys the helper.
            requireView().findViewById<RelativeLayout>(R.id.rlClose).visibility = View.GONE
            bannerAdHelper?.onDestroy()
        }

        if (ConstantCacha.isAdShowTotal) {
            // When a banner expires, loadBannerAd runs again, with the same one-second wait after
            // resume.
            bannerAdHelper?.onExpired = {
                loadBannerAd()
            }
            loadBannerAd()
        }

    }

    /**
     * A member function, so it needs an existing instance; it returns a new fragment with an empty
     * arguments Bundle.
     */
    fun newInstance(): TabMessageFragment {
        val bundle = Bundle()
        val fragment = TabMessageFragment()
        fragment.arguments = bundle
        return fragment
    }

    //显示系统和活动消息
    private fun showOfficeMessages(msgModel: OfficeMsgModel) {
        val system = msgModel.system
        tvSystemMsg.text = system.last_msg
        tvSystemTime.text = system.time
        // The badge shows the unread count only when it is above zero; zero or less hides it.
        if (system.unread_num > 0) {
            tvSystemPoint.visibility = View.VISIBLE
            tvSystemPoint.text = system.unread_num.toString()
        } else {
            tvSystemPoint.visibility = View.GONE
        }

        val activity = msgModel.activity
        tvActivityMsg.text = activity.last_msg
        tvActivityTime.text = activity.time
        if (activity.unread_num > 0) {
            tvActivityPoint.visibility = View.VISIBLE
            tvActivityPoint.text = activity.unread_num.toString()
        } else {
            tvActivityPoint.visibility = View.GONE
        }
    }

}
