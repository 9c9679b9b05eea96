/*
 * Shows the signed-in user's profile screen: initView wires click handlers and a four-entry menu
 * list, onResume asks the view model to reload the user, and each userInfoLiveData emission is
 * cached in UserInfoManager and bound to the header views. All clicks go through onClick, which
 * mostly starts a host activity told which screen to show by a "FRAGMENTNAME" extra, or a
 * WebActivity carrying a WebTransportModel. When ConstantCacha.isAdShowTotal is set, initData
 * creates the banner helper, and initView loads the banner after a one-second delay and reloads it
 * whenever the helper reports expiry. bannerAdHelper is only created in initData, so the ad calls
 * in initView do nothing unless initData ran first.
 */
package com.calrovel.live.outroom.mine

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.readerAds.banner.BannerAdHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.application.AppConfig
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.editinfo.EditInfoActivity
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.BaseFragment
import com.galmeto.base.ConsConfig
import com.galmeto.base.bean.MineModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.dialog.TouristBindingDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.sobot.chat.api.model.Information

import kotlinx.coroutines.delay

import java.util.ArrayList
import java.util.HashMap

class MineFragment : BaseFragment<MineViewModel>(), View.OnClickListener {
    private var avatarStatus = 0
    private var bannerAdHelper: BannerAdHelper? = null
    private var adapter: MineListAdapter? = null
    /**
     * Last user model delivered by the view model, kept alongside the copy pushed into
     * UserInfoManager.
     */
    private var userInfo: UserInfoModel? = null
    /**
     * Position in this list decides the screen openMenuItem opens, so the add order in initView
     * must match its index cases.
     */
    private var menuItems: ArrayList<MineModel>? = null // 菜单项数据源

    private var isAdLoaded = false
    /**
     * Copied from the model in bindUserInfo; a null authName is stored as an empty string.
     */
    private var authName: String = ""

    override fun requestLayoutId(): Int = R.layout.fragment_me_facp

    override fun initData(argments: Bundle?) {
        //初始化广告位
        if (ConstantCacha.isAdShowTotal) {
            // The helper is given the fragment's lifecycle and exists only when the ad flag is
            // set, which is why every later use goes through ?.
            this.bannerAdHelper = BannerAdHelper(requireContext(), 30000, lifecycle, EnvironmentConfig.MY_BANNER_AD)

        }
    }

    override fun initView(rootView: View?) {
        // A fresh list each time initView runs, so menu entries are not added twice to an old
        // list.
        menuItems = ArrayList()
        requireView().findViewById<View>(R.id.rlService).setOnClickListener(this)
        requireView().findViewById<View>(R.id.rlSetting).setOnClickListener(this)
        requireView().findViewById<View>(R.id.rlFeedback).setOnClickListener(this)

        requireView().findViewById<View>(R.id.llRecharge).setOnClickListener(this)
        requireView().findViewById<View>(R.id.iconEditUserInfo).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivGoEdit).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvCopyId).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btnLive).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvTouristTip).setOnClickListener(this)
        requireView().findViewById<View>(R.id.strFollow).setOnClickListener(this)
        requireView().findViewById<View>(R.id.strFans).setOnClickListener(this)
        requireView().findViewById<View>(R.id.headImg).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivMore).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivMoreVip).setOnClickListener(this)
        requireView().findViewById<View>(R.id.llMyReward).setOnClickListener(this)
        requireView().findViewById<View>(R.id.llUserLevel).setOnClickListener(this)
        requireView().findViewById<View>(R.id.llFansChat).setOnClickListener(this)

        // the menu of the user's own pages: titles, seat frames, gift records, room managers
        menuItems!!.add(MineModel(R.color.app_image_placeholder, "我的称号"))
        menuItems!!.add(MineModel(R.color.app_image_placeholder, "我的装扮"))
        menuItems!!.add(MineModel(R.color.app_image_placeholder, "礼物明细"))
        menuItems!!.add(MineModel(R.color.app_image_placeholder, "房间管理"))
        adapter = MineListAdapter()
        adapter!!.setNewData(menuItems)
        // The clicked model is mapped back to its position with indexOf; if it is not found, -1
        // falls into the else branch of openMenuItem and opens room management.
        adapter!!.setClickListener { openMenuItem(menuItems!!.indexOf(it)) }
        val menuList = requireView().findViewById<RecyclerView>(R.id.rvMenu)
        menuList.layoutManager = LinearLayoutManager(context)
        menuList.adapter = adapter

        Typeface.createFromAsset(requireContext().assets, "DINCond-Bold.otf")

        if (ConstantCacha.isAdShowTotal) {
            //设置广告刷新
            bannerAdHelper?.onExpired = {
                loadBannerAd()
            }
            loadBannerAd()
        }
    }

    private fun loadBannerAd() {
        // launchWhenStarted suspends the block while the fragment is below STARTED, and
        // lifecycleScope cancels it when the fragment is destroyed.
        lifecycleScope.launchWhenStarted {
            // 延迟一秒再加载广告
            delay(1000L)

            // The close row is made visible before the load so the user can dismiss the slot.
            requireView().findViewById<RelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
            // Width in dp is the converted screen width less 30; if px2dp returns 360, the banner
            // is asked for 330.
            val adWidth = ViewUtil.px2dp(ScreenUtil.getScreenWidth()) - 30
            bannerAdHelper?.loadBanner(adWidth, 2.30726,
                    requireView().findViewById<CardView>(R.id.bannerContainer), requireActivity())

        }
    }

    override fun observeLiveData() {
        with(viewModel) {
            userInfoLiveData.observe(this@MineFragment, Observer {
                // Null emissions are skipped; the payload is cached before binding so later
                // UserInfoManager reads, such as the avatar used by the customer-service branch,
                // see the fresh values.
                it?.run {
                    data.run {
                        UserInfoManager.updateUserInfo(data)
                        userInfo = data
                        bindUserInfo(data)
                    }
                }
            })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnLive -> {
                // A live cannot start while a voice room is shown as a minimized window; the click
                // only shows a toast.
                if (AudioRoomManager.roomStatus === RoomStatus.status_min_window) {
                    ToastUtils.showToast(context, "请先关闭语音小房间")
                    return
                }
                (activity as TabMenuActivity).permissionCheck()
            }
            R.id.tvTouristTip -> {
                // 游客绑定弹窗
                TouristBindingDialog.newInstance().show(childFragmentManager)
            }
            R.id.iconEditUserInfo, R.id.ivGoEdit -> {
                startActivity(Intent(activity, EditInfoActivity::class.java))


            }
            R.id.strFollow -> {
                // This is the base module's FragmentTransparentActivtiy, not the imported
                // com.calrovel.live.activity one used for the level screen.
                val intent = Intent(context, com.galmeto.base.activity.FragmentTransparentActivtiy::class.java)
                // The follow and fans branches differ only in fragmentType; fragmentData carries
                // the user id as text.
                intent.putExtra("FRAGMENTNAME", "FollowFragment")
                intent.putExtra("fragmentData", UserInfoManager.getUserId().toString())
                intent.putExtra("fragmentType", "follow")
                startActivity(intent)
            }
            R.id.strFans -> {
                val intent = Intent(context, com.galmeto.base.activity.FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "FollowFragment")
                intent.putExtra("fragmentData", UserInfoManager.getUserId().toString())
                intent.putExtra("fragmentType", "fans")
                startActivity(intent)
            }
            // The avatar and the "more" arrow both open the same edit screen.
            R.id.headImg -> {
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "EditInfoFragment")
                startActivity(intent)

            }
            R.id.ivMore -> {
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "EditInfoFragment")
                startActivity(intent)

            }
            R.id.ivMoreVip -> { //贵族
                val webTsmodel = WebTransportModel()
                webTsmodel.url = WebUrlConfig.vipLevel
                webTsmodel.title = "贵族"
                webTsmodel.hideTitle = 1
                // An empty URL makes the click do nothing; the model travels as a Serializable
                // under "msgBanner".
                if (webTsmodel.url.isNotEmpty()) {
                    val intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", webTsmodel)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.llRecharge -> {
                // 充值

                val webTsmodel = WebTransportModel()
                webTsmodel.url = AppConfig.rechargeUrl
                webTsmodel.title = "充值"
                webTsmodel.hideTitle = 1
                if (webTsmodel.url.isNotEmpty()) {
                    val intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", webTsmodel)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.llMyReward -> {// 查看我的奖励

                val webTsmodel = WebTransportModel()
                webTsmodel.url = AppConfig.rewardUrl
                webTsmodel.title = "我的奖励"
                // Unlike the VIP and recharge pages, hideTitle is left unset here.
                if (webTsmodel.url.isNotEmpty()) {
                    val intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", webTsmodel)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.llUserLevel -> { // 查看等级
                val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "MyLevelFragment")
                startActivity(intent)
            }
            R.id.llFansChat -> { // 粉丝私聊
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "FansChatListFragment")
                startActivity(intent)
            }
            R.id.rlSetting -> { // 设置
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "SettingFragment")
                startActivity(intent)
            }
            R.id.rlFeedback -> { //意见反馈
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "FeedbackFragment")
                startActivity(intent)
            }
            R.id.rlService -> { // 联系客服
                // Builds the customer-service session from cached user data; the user id fills
                // uid, real name and customField5.
                val info = Information()
                info.setAppkey(EnvironmentConfig.ZC_APPKEY)
                info.setUid(UserInfoManager.getUserIdtoString())
                info.setUname(UserInfoManager.getUserName())
                info.setRealname(UserInfoManager.getUserIdtoString())

                info.setFace(UserInfoManager.getUserInfo()!!.avatar)
                info.setRemark("")
                info.setVisitUrl("官方客服")
                info.setSkillSetId(EnvironmentConfig.ZC_GROUPID)
                val ss = HashMap<String, String>()
                ss["customField5"] = UserInfoManager.getUserIdtoString()
                ss["customField6"] = Utility.getDeviceBrand() + Utility.getDeviceModel()
                // No space is inserted before "渠道", so platform p1 and channel c1 give "平台 p1渠道
                // c1".
                ss["customField7"] = "平台 " + AppConfig.platform + "渠道 " + AppConfig.channel
                ss["customField8"] = "官方客服"
                ss["customField9"] = 73.toString()

                info.setCustomerFields(ss)
                CustomerserviceManager.getInstance().openCustomerService(context, info)
            }

            R.id.tvCopyId -> { // 复制ID
                Utility.copyToClipboard(UserInfoManager.getUserIdtoString(), context)
                Toast.makeText(requireActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show()
            }

            R.id.ivClose -> {
                requireView().findViewById<RelativeLayout>(R.id.rlClose).visibility = View.GONE
                // Hides the whole banner row, close button included, and then releases the helper.
                bannerAdHelper?.onDestroy()
            }
        }
    }

    private fun openMenuItem(index: Int) {
        // Indexes 0 to 2 open their own activities; 3 and any other value, including -1, open the
        // room-manager fragment.
        startActivity(when (index) {
            0 -> Intent(activity, MineTitleActivity::class.java)
            1 -> Intent(activity, MineSeatActivity::class.java)
            2 -> Intent(activity, MineGiftDetialActivity::class.java)
            else -> Intent(activity, FragmentMgrActivity::class.java).putExtra("FRAGMENTNAME", "LiveRoomManagerFragment")
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the header after returning from edit, recharge or
        // other screens.
        viewModel.loadUserInfo()
    }


    override fun setViewData(savedInstanceState: Bundle?) {
        val view = requireView().findViewById<RelativeLayout>(R.id.rlTitleBar)
        // Pushes the title bar below the status bar.
        applyStatusBarMargin(view)


    }

    /**
     * If the view is gone, view!! throws and the catch swallows it; avatarStatus and
     * ConsConfig.isTourist are set first, so they update even then, while the text views do not.
     */
    private fun bindUserInfo(userInfoModel: UserInfoModel) {

        try {

            avatarStatus = userInfoModel.avatarstatus
            ConsConfig.isTourist = userInfoModel.is_tourist
            GlideHelper.loadAvatar(view!!.findViewById<ImageView>(R.id.headImg), userInfoModel.avatar)

            // A uid of 12345 is shown as "ID : 12345".
            view!!.findViewById<TextView>(R.id.tv_user_id).text = String.format("ID : %s", userInfoModel.uid.toString())
            view!!.findViewById<TextView>(R.id.nickname).text = userInfoModel.nickname

            this.authName = userInfoModel.authName ?: ""

            val textUserBlance = view!!.findViewById<TextView>(R.id.tvBalance)

            // The coin value is shown as delivered, with no formatting.
            textUserBlance.text = userInfoModel.coin


        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    private fun applyStatusBarMargin(view: View) {
        // Requires margin layout params on the title bar, otherwise the cast throws; the top
        // margin is replaced, not added to, so repeated calls do not stack.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ScreenUtils.getStatusHeight(context)
        view.layoutParams = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
