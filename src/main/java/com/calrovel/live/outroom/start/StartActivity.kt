/*
 * Runs the start screen. It asks the view model for three feature switches and starts its fetch
 * chain, then reacts to the results through LiveData. A stored session goes straight to
 * TabMenuActivity. Without one, the screen checks for an app update and offers account/password,
 * tourist and WeChat login, each allowed only while the agreement checkbox ivCheck is selected.
 * Each successful login stores the returned model in UserInfoManager and App flags, then leaves
 * through enterTabMenu. Third-party login runs through IcedShare, and QQ results come back through
 * onActivityResult.
 */
package com.calrovel.live.outroom.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.quararen.lib_multi_share.IcedShare
import com.quararen.lib_multi_share.LoginListener
import com.quararen.lib_multi_share.PlatformType
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.bumptech.glide.Glide
import com.calrovel.live.R
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.adapter.SplashAdapter
import com.calrovel.live.application.App
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.login.LoginActivity
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.ScrollLinearLayoutManager
import com.galmeto.base.BaseActivity
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.ChannelUtil
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.update.UpdateHelper
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.activity_start.*

class StartActivity : BaseActivity<StartViewModel>(), View.OnClickListener {
    // Set only on the WeChat button path, before loginWithPlatform. thirdPartyLogin then passes it
    // to openClientLogin as the first argument.
    private lateinit var referer: String
    // Created once when first needed and then reused. The isAdded check in showPermissionTipDialog
    // stops the same fragment from being shown twice.
    private var permissionTipAgainDialog: PermissionTipAgainDialog? = null
    private var permissionTipDialog: PermissionTipDialog? = null
    // Holds the server "userAgreement" switch and stays false until that response arrives. When
    // false, the checkbox may be ticked for the user; when true, the user must tick it by hand.
    private var switchEnabled = false

    // Runs when either tip dialog is confirmed. With the switch off, confirming ticks ivCheck.
    // With it on, confirming only shows a reminder toast if the box is still unticked.
    private fun checkAgreement() {
        if (!switchEnabled) {
            ivCheck.isSelected = true
        } else {
            if (!ivCheck.isSelected) Toast.makeText(this, "需手动勾选用户协议和隐私声明", Toast.LENGTH_SHORT).show()
        }
    }

    // Every successful login and a stored session leave through here. It closes the loading dialog
    // the login buttons opened, and finish() keeps Back from returning to this screen.
    private fun enterTabMenu() {
        intent = Intent(this@StartActivity, TabMenuActivity::class.java)
        startActivity(intent)
        LoadingDialog.getInstance().cancelLoadingDialog()
        finish()
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // Each switch answer arrives later on its own LiveData, handled in observeLiveData, so the
        // tourist button and checkbox state can change after the screen is already shown.
        viewModel.switchs("touristlogin")
        viewModel.switchs("userAgreement")
        viewModel.switchs("firstRechargeGuide")
        // host config first, then the stored user's auto-login, the boot image and the switches
        viewModel.startFetch()
        // The watch-time counter is stored per user, keyed by the current user id string. It falls
        // back to 0 when nothing is stored.
        App.roomalrWatchTime = SharedPreferencesTool.get(this, UserInfoManager.getUserIdtoString(), "timerCount") ?: 0L
        initLocalData()
        rv_background.layoutManager = ScrollLinearLayoutManager(this)
        rv_background.adapter = SplashAdapter(this)
        // Starts a long animated scroll of the background list toward position 1000.
        rv_background.smoothScrollToPosition(1000)
    }

    override fun observeLiveData() {
        viewModel.loginStateLiveData.observe(this, Observer { loggedIn ->
            // a stored user goes on to the tabs (which check the version); others stay and check it here
            if (loggedIn) enterTabMenu() else viewModel.fetchVersion(ChannelUtil.getChannel(this))
        })
        // The boot image stays hidden unless the response carries a non-empty img. A null model or
        // null data also leaves it hidden.
        viewModel.bootImgLiveData.observe(this, Observer { model ->
            val img = model?.data?.img
            if (!img.isNullOrEmpty()) {
                ivBootImg.visibility = View.VISIBLE
                Glide.with(this).load(img).into(ivBootImg)
            }
        })
        viewModel.configErrorLiveData.observe(this, Observer { ToastUtils.showToast(applicationContext, it) })
        // Only a success code starts UpdateHelper. Failed version responses are ignored without
        // feedback.
        viewModel.versionLiveData.observe(this, Observer {
            it?.let { model ->
                if (HttpFunction.isSuccess(model.code.toString())) {
                    //版本更新
                    val update = UpdateHelper()
                    update.startCheck(this, model.data, null)
                }
            }
        })
        // On failure it shows the server message and closes the loading dialog, so the user stays
        // here and can try again.
        viewModel.oneKeyLoginLiveData.observe(this, Observer {
            it?.let { model ->
                if (HttpFunction.isSuccess(model.code.toString())) {
                    App.havesendgrab = model.data.isHavesendgrab
                    UserInfoManager.updateLoginModel(model.data)
                    enterTabMenu()
                } else {
                    ToastUtils.showToast(applicationContext, model.message)
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }
            }
        })
        // Handles the result of a WeChat or QQ login. Besides the login model, it stores the agent
        // flag in App.isUnionHost. A failure message containing "account" is replaced by a fixed
        // prompt asking for a correct account; any other message is shown as is.
        viewModel.openClientLoginLiveData.observe(this, Observer {
            it?.let { model ->
                if (HttpFunction.isSuccess(model.code.toString())) {
                    App.isUnionHost = model.data.isIsagent
                    App.havesendgrab = model.data.isHavesendgrab
                    UserInfoManager.updateLoginModel(model.data)
                    enterTabMenu()
                } else {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                    if (model.message.contains("account")) {
                        ToastUtils.showToast(applicationContext, "请输入正确的账号!")
                    } else {
                        ToastUtils.showToast(applicationContext, model.message)
                    }
                }
            }
        })
        // Unlike the other login observers, this one checks no result code: it stores whatever
        // data arrives and enters the tabs.
        viewModel.touristLoginLiveData.observe(this, Observer {
            App.isUnionHost = it.data.isIsagent
            App.havesendgrab = it.data.isHavesendgrab
            UserInfoManager.updateLoginModel(it.data)
            enterTabMenu()
        })
        viewModel.touristLoginSwitchLiveData.observe(this, Observer {
            if (it.data.isSwitchs) {
                btnTourist.visibility = View.VISIBLE
            } else {
                btnTourist.visibility = View.GONE
            }
        })
        // Switch off: the box is pre-ticked only if "PermissionInfoConfirm" in the
        // "PermissionState" store is true; otherwise an unticked box gets a reminder toast. Switch
        // on: the box is never pre-ticked, and an unticked box gets the same toast.
        viewModel.userAgreementSwitchLiveData.observe(this, Observer {
            switchEnabled = it.data.isSwitchs
            if (!switchEnabled) {
                if (SpUtil.getInstance("PermissionState").getBoolean("PermissionInfoConfirm", false)) {
                    ivCheck.isSelected = true
                } else {
                    if (!ivCheck.isSelected) Toast.makeText(this, "需手动勾选用户协议和隐私声明", Toast.LENGTH_SHORT).show()
                }
            } else {
                if (!ivCheck.isSelected) Toast.makeText(this, "需手动勾选用户协议和隐私声明", Toast.LENGTH_SHORT).show()
            }
        })
        // Any toast event from the view model only closes the loading dialog here; its content is
        // not shown.
        viewModel.showToastLiveData.observe(this, Observer {
            LoadingDialog.getInstance().cancelLoadingDialog()
        })

        // The two charge switches are cached in ConstantCacha so other screens can read them
        // without a new request.
        viewModel.firstSwitchLiveData.observe(this, Observer {
            ConstantCacha.isXBOtherCharge = it.data.isSwitchs
        })
        viewModel.hotSwitchLiveData.observe(this, Observer {
            ConstantCacha.isXBCharge = it.data.isSwitchs
        })
    }


    override fun requestLayoutId(): Int {
        return R.layout.activity_start
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A QQ result must be passed to the platform's onResponse so IcedShare can fire the
        // LoginListener callbacks. For other platforms, a cancelled result just hides the loading
        // dialog.
        if (IcedShare.platformType == PlatformType.QQ) {
            IcedShare.getPlatform()?.onResponse(this, data, requestCode, resultCode)
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                hideLoadDialog()
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // All three login buttons follow the same rule: with ivCheck unselected, they open the
            // permission tip dialog instead of logging in.
            R.id.btnAccountPwd -> {
                if (ivCheck.isSelected) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    showPermissionTipDialog()
                }
            }
            R.id.btnTourist -> {
                if (ivCheck.isSelected) {
                    LoadingDialog.getInstance().showLoadingDialog(this)
                    viewModel.touristLogin()
                } else {
                    showPermissionTipDialog()
                }
            }
            R.id.btnWeChat -> {
                if (ivCheck.isSelected) {
                    LoadingDialog.getInstance().showLoadingDialog(this)
                    referer = "weixin"
                    loginWithPlatform(PlatformType.WEIXIN)
                } else {
                    showPermissionTipDialog()
                }
            }
            R.id.btn_user_agreement -> {
                val model = WebTransportModel()
                // The channel is appended as the "tune" query parameter. Because "?tune=" is
                // always concatenated, the URL is never empty, so the isNotEmpty check below
                // always passes.
                model.url = WebUrlConfig.lanprotocolsc + "?tune=" + ChannelUtil.getChannel(AppCache.getContext())
                model.title = "用户协议"
                if (model!!.url.isNotEmpty()) {
                    val intent = Intent(this, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent!!.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.btn_user_private -> {
                val model = WebTransportModel()
                model.url = WebUrlConfig.privacysc + "?tune=" + ChannelUtil.getChannel(AppCache.getContext())
                model.title = "隐私声明"
                if (model!!.url.isNotEmpty()) {
                    val intent = Intent(this, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent!!.putExtras(bundle)
                    startActivity(intent)
                }
            }
            // Tapping the checkbox flips its selected state, and that state is the only gate the
            // login buttons read.
            R.id.ivCheck -> ivCheck.isSelected = !ivCheck.isSelected
            R.id.tvSwitchBuild -> {
                // Resets two stored values in the "LOCALGAME" store to 0.
                SharedPreferencesTool.put(this, "LOCALGAME", "gameBee", 0)
                SharedPreferencesTool.put(this, "LOCALGAME", "gameEggy", 0)
            }
        }
    }


    override fun setViewData(savedInstanceState: Bundle?) {
        // Every clickable view routes to onClick. Some are registered twice, which simply replaces
        // the same listener.
        btnTourist.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)
        btn_user_agreement.setOnClickListener(this)
        btn_user_private.setOnClickListener(this)
        tvSwitchBuild.setOnClickListener(this)
        ivCheck.setOnClickListener(this)
        btn_user_agreement.setOnClickListener(this)
        btn_user_private.setOnClickListener(this)
        tvSwitchBuild.setOnClickListener(this)
        btnAccountPwd.setOnClickListener(this)
    }


    override fun isToolBarEnable(): Boolean {
        return false
    }


    private fun loginWithPlatform(type: PlatformType) {
        // For QQ, any existing Tencent session is logged out first, before IcedShare starts a new
        // authorization.
        if (type == PlatformType.QQ) {
            Tencent.setIsPermissionGranted(true)
            Tencent.createInstance("YOUR_QQ_APP_ID", this).logout(this)
        }
        // On success the listener hands the user info to thirdPartyLogin. Cancel and error both
        // close the loading dialog, and cancel also shows a toast.
        IcedShare.login(this, type, object : LoginListener() {
            override fun onUserInfo(userInfo: AuthUserInfo) {
                super.onUserInfo(userInfo)
                thirdPartyLogin(userInfo, type)
            }


            override fun onCancel() {
                super.onCancel()
                Toast.makeText(this@StartActivity, "登录取消", Toast.LENGTH_SHORT).show()
                LoadingDialog.getInstance().cancelLoadingDialog()
            }


            override fun onError(errorMsg: String) {
                super.onError(errorMsg)
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })
    }


    private fun thirdPartyLogin(info: AuthUserInfo, type: PlatformType) {
        // An empty sex value is replaced with a fixed default before it is sent.
        if (TextUtils.isEmpty(info.sexValue)) {
            info.sexValue = "男"
        }
        var openId = ""
        // WeChat identifies the user by openidValue and QQ by userIdValue. If the chosen id is
        // null or empty, the method returns without sending a request.
        when (type) {
            PlatformType.WEIXIN -> openId = if (info.openidValue != null) info.openidValue else ""
            PlatformType.QQ -> openId = if (info.userIdValue != null) info.userIdValue else ""
            else -> {}
        }
        if (openId == "") {
            return
        }
        when (type) {
            PlatformType.WEIXIN -> viewModel.openClientLogin(referer, info.nickNameValue, info.headImgUrlValue, info.sexValue, info.userIdValue)
            PlatformType.QQ -> {
                var untionId = info.userIdValue
                // QQ ids of 4 or more characters lose their first 4 characters, so "abcd1234" is
                // sent as "1234". Shorter ids are sent whole.
                if (untionId.length >= 4) {
                    untionId = untionId.substring(4)
                }
                viewModel.openClientLogin(referer, info.nickNameValue, info.headImgUrlValue, info.sexValue, untionId)
            }
            else -> {}
        }
    }


    // Called from initView but does nothing.
    private fun initLocalData() {}

    // First shows the tip dialog. Confirm runs checkAgreement; cancel opens a second dialog whose
    // confirm also runs checkAgreement. Both dialogs are created once and shown only if not
    // already added.
    private fun showPermissionTipDialog() {
        if (permissionTipDialog == null) {
            permissionTipDialog = PermissionTipDialog.newInstance()
        }
        if (!permissionTipDialog!!.isAdded) {
            permissionTipDialog?.show(supportFragmentManager, "permissionTipDialog")
            permissionTipDialog?.let { it.setOnClickConfirmListener(object : PermissionTipDialog.OnClickConfirmListener {

                override fun onConfirm() {
                    checkAgreement()
                }

                override fun onCancel() {
                    if (permissionTipAgainDialog == null) {
                        permissionTipAgainDialog = PermissionTipAgainDialog.newInstance()
                    }
                    if (!permissionTipAgainDialog!!.isAdded) {
                        permissionTipAgainDialog?.let { model ->
                            model.show(supportFragmentManager, "permissionTipAgainDialog")
                            model.setOnClickConfirmListener(object : PermissionTipAgainDialog.OnClickConfirmListener {

                                override fun onConfirm() {
                                    checkAgreement()
                                }
                            })
                        }
                    }
                }
            })
            }
        }
    }
}
