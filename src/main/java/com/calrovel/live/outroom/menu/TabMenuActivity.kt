/*
 * Hosts four tab fragments in flTabContent. Each is created the first time it is opened, then
 * shown or hidden rather than replaced, and tagged "tab0" to "tab3" so that setViewData can pick
 * up any the fragment manager restored. At start it logs into IM and begins the user loads when
 * someone is logged in, and asks for switches, resources and the version. observeLiveData turns
 * each reply into shared state, a dialog or a new screen. Going live is a chain: the permission
 * grant, then the auth-info reply, then the avroom reply, then LiverLiveActivity.
 */
package com.calrovel.live.outroom.menu

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrovel.live.R
import com.calrovel.live.activity.IdentityAuthActivity
import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.application.App
import com.calrovel.live.fragment.FacpTabOneFragment
import com.calrovel.live.fragment.NewHomeFragment
import com.calrovel.live.outroom.mine.MineFragment
import com.calrovel.live.outroom.tab.TabMessageFragment
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.room.LiverLiveActivity
import com.calrovel.live.utils.ChannelUtil
import com.fenrinor.vmannotation.vm
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.galmeto.base.ConsConfig
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.InviteCodeDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.im.manager.IMInitialize
import com.quararen.c2cmsg.TCUserInfoManage
import com.galmeto.update.UpdateHelper
import com.meldenix.vm.VmBinding
import com.quararen.gift.GetGifListVm
import com.quararen.living.MiniRoomVm
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import kotlinx.android.synthetic.main.activity_tab_menu.*

/**
 * The main screen after login: the home, square, message and me tabs, and the data the app loads
 * once a user is in (user info and what it chains, gifts, switches, resources, version).
 */
class TabMenuActivity : BaseActivity<TabMenuViewModel>(), View.OnClickListener, FacpTabOneFragment.ShowDialog {

    // VmBinding.bindVm in initView fills the @vm fields, so they must not be read before it runs,
    // or lateinit throws.
    @vm
    lateinit var miniRoomVm: MiniRoomVm

    @vm
    lateinit var gifListVm: GetGifListVm

    // Built on first use in show(), so the one dialog instance is reused for every request.
    private val firstChargeDialog by lazy(FirstChargeDialogFactory.firstChargeDialogFactory)

    // A tab's index in this list is also its index in fragments, its "tab$i" tag and its case in
    // createTab.
    private val tabs: List<View> by lazy { listOf(tvTabHome, tvTabSquare, tvTabMessage, tvTabMe) }
    // An entry stays null until its tab is first opened or is found restored.
    private val fragments = arrayOfNulls<Fragment>(4)
    // -1 means that no tab is shown yet, so the first selectTab(0) is not skipped as a repeat.
    private var currentTab = -1

    override fun requestLayoutId(): Int = R.layout.activity_tab_menu

    override fun isToolBarEnable(): Boolean = false

    override fun initView(contentView: View?) {
        super.initView(contentView)
        VmBinding.bindVm(this)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        tabs.forEach { it.setOnClickListener(this) }
        // After recreation the fragment manager already holds tabs under these tags, and picking
        // them up keeps selectTab from adding a second copy over them.
        fragments.indices.forEach { fragments[it] = supportFragmentManager.findFragmentByTag("tab$it") }
        (fragments[1] as? FacpTabOneFragment)?.attachShowDialog(this)
        // currentTab starts at -1 again on recreation, so the home tab is always the one shown
        // first.
        selectTab(0)

        IMInitialize.getInstance().setUserinfoProvider(TabMenuActivityUserinfoProvider())
        // The callback is set before login is called, so an early failure is still heard.
        TCLoginMgr.getInstance().setLoginCallback(object : TCLoginMgr.TCLoginCallback {
            override fun onSuccess() {}

            // A failed IM login asks whether to log in again or out
            override fun onFailure(code: Int, msg: String?) {
                CommDialog().CommDialog(this@TabMenuActivity, msg, R.color.color_ff9600, TabMenuActivityExitCallback())
            }
        })
        if (UserInfoManager.hasLogin()) {
            // Assumes login info exists whenever hasLogin() is true, because the !! throws
            // otherwise.
            TCLoginMgr.getInstance().login(UserInfoManager.getUserIdtoString(), UserInfoManager.getLoginInfo()!!.sig)
            viewModel.loadUserInfo()
            viewModel.getRecharge()
            viewModel.loadRechargeSwitch()
            viewModel.loadTabHomeSwitch()
        }
        // These requests do not depend on a logged-in user.
        viewModel.switchs("smallWhisper")
        viewModel.switchs("spInvitationCode")
        viewModel.loadResources()
        viewModel.getVersion(ChannelUtil.getChannel(this))
    }

    override fun observeLiveData() {
        viewModel.getUserInfoLiveData().observe(this, UserInfoObserver.userInfoObserver)
        // chats show the user under the nickname and avatar of their IM profile
        viewModel.getUserInfoLiveData().observe(this, Observer {
            val provider = IMInitialize.getInstance().userinfoProvider
            if (UserInfoManager.getUserInfo() != null) TCUserInfoManage.getInstance().updateSelfProfile(provider.nickName, provider.avatar)
        })
        viewModel.getNobStateLiveData().observe(this, VipLevelObserver.vipLevelObserver)
        viewModel.getAnnounceLiveData().observe(this, AnnounceObserver.announceObserver)
        viewModel.getRechargeLiveData().observe(this, FirstChangeObserver.firstChangeObserver)
        miniRoomVm.heartBeatLiveData.observe(this, HeartBeatObserver.heartBeatObserver)
        viewModel.getGetGiftList().observe(this, Observer { model ->
            if (model?.data != null) {
                // Replacing the list instead of appending keeps a repeated reply from adding
                // duplicates. A reply without data keeps the old list.
                App.giftModels.clear()
                App.giftModels.addAll(model.data)
            }
        })
        viewModel.getRechargeSwitchLiveData().observe(this, Observer { ConstantCacha.isXBCharge = it.isSwitchs })
        viewModel.getSmallControlTransitionLiveData().observe(this, Observer { ConstantCacha.isSmallControlTransition = it.isSwitchs })
        viewModel.getVersionLiveData().observe(this, Observer { model ->
            model?.data?.let { UpdateHelper().startCheck(this, it, null) }
        })
        // with the invite switch on, the user is asked for who invited them
        // a dialog the system recreated keeps the code typed in it and takes the listener again
        viewModel.getSpInvitationCodeLiveData().observe(this, Observer { on ->
            val listener = object : InviteCodeDialog.OnInviteCodeListener {
                override fun onConfirm(code: String) = viewModel.fillInviteCode(code)
            }
            // A false switch shows nothing, and a dialog that is already present is given the
            // listener instead of being shown a second time.
            if (on) (supportFragmentManager.findFragmentByTag("InviteCodeDialog") as? InviteCodeDialog)?.setOnInviteCodeListener(listener)
                ?: InviteCodeDialog().setOnInviteCodeListener(listener).show(supportFragmentManager)
        })
        viewModel.getInviteCodeLiveData().observe(this, Observer { model ->
            model?.data?.let { ToastUtils.showToast(this, "已填写邀请码 ${it.invite_code}") }
        })
        // Each game is checked on its own, and a null model or game skips it.
        viewModel.getResourcesLiveData().observe(this, Observer { model ->
            download(model?.littleBee, ConsConfig.gameBee, viewModel::downloadGameBee)
            download(model?.smashEggs, ConsConfig.gameEggy, viewModel::downloadGameEggy)
            download(model?.dogGame, ConsConfig.gameDog, viewModel::downloadGameDog)
        })
        viewModel.getAuthInfoLiveData().observe(this, Observer { model ->
            if (model?.data == null) return@Observer
            // With data present, "1" goes on to load the room and "2" means the review is pending.
            // Any other value, null included, opens identity auth.
            if (model.data.authstatus == "1") {
                viewModel.loadAvroom()
            } else if (model.data.authstatus == "2") {
                ToastUtils.show(this, "实名认证中,请稍后~")
            } else {
                startActivity(Intent(this, IdentityAuthActivity::class.java))
            }
        })
        viewModel.getAvroomLiveData().observe(this, Observer { model ->
            model?.data?.rid?.let { LiverLiveActivity.startToLiverLive(this, it) }
        })
    }

    /** A game archive newer than the one unpacked is fetched and unpacked, then its version is kept in LOCALGAME. */
    private fun download(game: ResourcesModel.GameBean?, key: String, start: (String, () -> Unit) -> Unit) {
        val url = game?.data?.url ?: return
        // For example, a stored version of 3 and a server version of 4 start the download, while a
        // server version of 3 or lower returns here.
        if (game.version <= SharedPreferencesTool.getInt(this, ConsConfig.LOCALGAME, key)) return
        // The version is saved only when start calls this back. Until then the stored version
        // stays, and the next resources reply tries again.
        start(url) { SharedPreferencesTool.put(applicationContext, ConsConfig.LOCALGAME, key, game.version) }
    }

    override fun onClick(v: View) {
        // indexOf gives -1 for a view that is not a tab, and selectTab ignores it.
        selectTab(tabs.indexOf(v))
    }

    private fun selectTab(index: Int) {
        // Tapping the current tab again does nothing, which also skips refreshData.
        if (index < 0 || index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        // Every other tab is hidden, not removed, so each keeps its state and only one is visible.
        fragments.forEachIndexed { i, f -> if (i != index && f != null) transaction.hide(f) }
        val fragment = fragments[index]
        if (fragment == null) {
            val created = createTab(index)
            fragments[index] = created
            // This is the tag that setViewData looks up after recreation.
            transaction.add(R.id.flTabContent, created, "tab$index")
        } else {
            transaction.show(fragment)
        }
        // The commit runs now, so the new fragment is attached before refreshData below. Allowing
        // state loss lets a switch made after the state is saved go through instead of throwing.
        transaction.commitNowAllowingStateLoss()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        // Opening the message tab clears its red dot.
        if (index == 2) setActiveTabPending(false)
        // the message tab loads its notices and conversations each time it is opened
        (fragments[index] as? TabMessageFragment)?.refreshData()
        currentTab = index
    }

    private fun createTab(index: Int): Fragment = when (index) {
        0 -> NewHomeFragment()
        1 -> FacpTabOneFragment().also { it.attachShowDialog(this) }
        2 -> TabMessageFragment()
        else -> MineFragment()
    }

    /** Red dot on the message tab for news that has not been seen. */
    fun setActiveTabPending(pending: Boolean) {
        // The dot never shows while the message tab is current, even when pending is true.
        vMessageDot.visibility = if (pending && currentTab != 2) View.VISIBLE else View.GONE
    }

    /** Going live: camera and microphone first, then the real-name state, then the own room. */
    fun permissionCheck() {
        // The auth check runs only once both permissions are granted.
        PermissionHelper(this).request(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).iterator(),
            object : PermissionCallback() {
                override fun onGranted() {
                    viewModel.getAuthInfo()
                }
            })
    }

    /** The square's match page found anchors: it matches one of them and opens the private chat. */
    override fun updateAnchors(customAnchorBean: MutableList<CustomAnchorBean>) {
        // Nothing happens for an empty list, or when tab 1 or its match fragment is not there.
        if (customAnchorBean.isNotEmpty()) (fragments[1] as? FacpTabOneFragment)?.matchAnchorFragment?.startMatch()
    }

    /** The square asks for the first-charge popup for users who have not recharged. */
    override fun show() {
        // The isAdded check keeps the single lazy dialog from being shown twice.
        if (!firstChargeDialog.isAdded) firstChargeDialog.show(supportFragmentManager)
    }

    /** A minimised voice room floats over the tabs; a tap opens it again. */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the float hides again once the room is closed or no longer
        // minimised.
        val room = AudioRoomManager.roomSession as? ChatRoomInfo
        tvRoomFloat.visibility = if (room != null && AudioRoomManager.roomStatus == RoomStatus.status_min_window) View.VISIBLE else View.GONE
        tvRoomFloat.text = room?.joinChatBean?.host_info?.name
        // The listener captures this resume's room, so with no room a tap does nothing.
        tvRoomFloat.setOnClickListener { room?.let { RoomJoinOpt.joinRoom(this, it.roomId) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback object holds this activity, so clearing it means a late login failure can
        // no longer open a dialog here.
        TCLoginMgr.getInstance().setLoginCallback(null)
    }
}
