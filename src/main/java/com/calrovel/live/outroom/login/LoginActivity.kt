/*
 * Drives the login screen, offering account-and-password, tourist and WeChat sign-in, and opens
 * TabMenuActivity once any of them succeeds. Button clicks start requests on LoginViewModel or on
 * the lazily created StartViewModel, and the results come back through LiveData observers
 * registered in observeLiveData. Each success path copies the agent and grab flags into App,
 * stores the returned model through UserInfoManager, hides the shared LoadingDialog and finishes
 * this activity. setViewData also requests three feature switches whose answers set the tourist
 * button's visibility and two ConstantCacha flags.
 */
package com.calrovel.live.outroom.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quararen.lib_multi_share.IcedShare
import com.quararen.lib_multi_share.LoginListener
import com.quararen.lib_multi_share.PlatformType
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo
import com.calrovel.live.R
import com.calrovel.live.activity.LoginSendCodeActivity
import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.application.App
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.LoginViewModel
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.room.dialog.LoginFairDialog
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 1、手机号加验证码登录
 * 2、用户密码登录
 * 3、游客登录
 */
class LoginActivity : BaseActivity<LoginViewModel>(), View.OnClickListener, TextWatcher {

    // Assigned in setViewData; the login-error observer reads it, so it must be set before any
    // error is delivered.
    private lateinit var loginFairDialog: LoginFairDialog
    // Set only on the WeChat click, just before the platform login starts, and later passed to
    // openClientLogin as its first argument.
    private lateinit var referer: String

    override fun isToolBarEnable(): Boolean = false

    override fun requestLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        loginFairDialog = LoginFairDialog()
        // The answers arrive asynchronously through the switch LiveData observers in
        // observeLiveData, which change the tourist button and the ConstantCacha flags.
        startViewModel.switchs("touristlogin")
        startViewModel.switchs("firstRechargeGuide")
        startViewModel.switchs("hotTopLock")

        tvLoginByCode.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)

        btnTourist.setOnClickListener(this)
        tvForgetPwd.setOnClickListener(this)
        iv_user_login_back.setOnClickListener(this)

        etAccount.addTextChangedListener(this)
        etPwd.addTextChangedListener(this)
        ivDelete.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        ivLook.setOnClickListener(this)
    }

    override fun observeLiveData() {
        // Password-login success; null values are ignored, so the loading dialog stays until a
        // non-null model or an error arrives.
        viewModel.getLoginLiveData().observe(this, Observer {
            if (it != null) {
                App.isUnionHost = it.isIsagent()
                App.havesendgrab = it.isHavesendgrab()
                UserInfoManager.updateLoginModel(it)
                // The returned token is discarded here.
                UserInfoManager.getToken()
                LoadingDialog.getInstance().cancelLoadingDialog()
                enterTabMenu()
            }
        })
        // Tourist-login success has no null check on the value or on its data, unlike the other
        // observers; the loading dialog opened on click is closed inside enterTabMenu.
        startViewModel.touristLoginLiveData.observe(this, Observer {
            App.isUnionHost = it.data.isIsagent()
            App.havesendgrab = it.data.isHavesendgrab()
            UserInfoManager.updateLoginModel(it.data)
            enterTabMenu()
        })

        viewModel.getLoginErrorLiveData().observe(this, Observer { error ->
            if (error != null) {
                LoadingDialog.getInstance().cancelLoadingDialog()
                // The isAdded check stops a second show of the same fragment instance while it is
                // already displayed, for example after two quick failed logins.
                if (!loginFairDialog.isAdded) {
                    loginFairDialog.show(supportFragmentManager)
                }
            }
        })

        // Third-party login success repeats the bookkeeping of the password path but opens the tab
        // menu directly instead of calling enterTabMenu.
        viewModel.getOpenClientLoginLiveData().observe(this, Observer {
            if (it != null) {
                App.isUnionHost = it.isIsagent()
                App.havesendgrab = it.isHavesendgrab()
                UserInfoManager.updateLoginModel(it)
                LoadingDialog.getInstance().cancelLoadingDialog()
                intent = Intent(this, TabMenuActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

        viewModel.getOpenClientLoginErrorLiveData().observe(this, Observer {
            if (it != null) {
                LoadingDialog.getInstance().cancelLoadingDialog()
                // Any error text containing "account" is swapped for a fixed prompt; every other
                // message is shown unchanged.
                if (it.contains("account")) {
                    ToastUtils.showToast(applicationContext, "请输入正确的账号!")
                } else {
                    ToastUtils.showToast(applicationContext, it)
                }
            }
        })


        startViewModel.touristLoginSwitchLiveData.observe(this, Observer {
            // A true switch shows the tourist button and false removes it from the layout, so
            // tourist login is only offered when the server enables it.
            if (it.data.isSwitchs()) {
                btnTourist.visibility = View.VISIBLE
            } else {
                btnTourist.visibility = View.GONE
            }
        })

        startViewModel.firstSwitchLiveData.observe(this, Observer {
            ConstantCacha.isXBOtherCharge = it.data.isSwitchs()
        })
        startViewModel.hotSwitchLiveData.observe(this, Observer {
            ConstantCacha.isXBCharge = it.data.isSwitchs()
        })
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnTourist -> {
                // The loading dialog stays open until a success observer or a platform callback
                // closes it.
                LoadingDialog.getInstance().showLoadingDialog(this)
                startViewModel.touristLogin()
            }
            R.id.btnWeChat -> {
                LoadingDialog.getInstance().showLoadingDialog(this)
                referer = "weixin"
                loginWithPlatform(PlatformType.WEIXIN)
            }
            R.id.tvLoginByCode -> {
                intent = Intent(this, LoginSendCodeActivity::class.java)
                startActivity(intent)

            }
            R.id.btn_back -> {
                finish()
            }

            R.id.ivDelete -> {
                etAccount.text.clear()
            }

            R.id.ivLook -> {
                // The selected state doubles as the visibility flag: selected shows the password
                // as plain text, unselected masks it again.
                ivLook.isSelected = !ivLook.isSelected
                if (ivLook.isSelected) {
                    etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance();
                } else {
                    etPwd.transformationMethod = PasswordTransformationMethod.getInstance();
                }
            }

            R.id.btn_login -> {
                LoadingDialog.getInstance().showLoadingDialog(this)
                // The trim predicate strips leading and trailing spaces and control characters, so
                // " 138 " becomes "138"; empty fields are still sent to login.
                val acc = etAccount.text.toString().trim { it <= ' ' }
                val pwd = etPwd.text.toString().trim { it <= ' ' }
                viewModel.login(acc, pwd)
            }

            R.id.iv_user_login_back -> {
                finish()
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Clears the callback on the shared TCLoginMgr instance so it holds no reference to this
        // activity after it is destroyed.
        TCLoginMgr.getInstance().setLoginCallback(null)
    }
    private fun loginWithPlatform(platformType: PlatformType) {

        // For QQ the Tencent instance is logged out first so the platform login starts from no
        // existing session.
        if(platformType == PlatformType.QQ){
            Tencent.setIsPermissionGranted(true)
            Tencent.createInstance("YOUR_QQ_APP_ID", this).logout(this)
        }
        // Platform results come back through this listener; only onUserInfo goes on to the server
        // login, while cancel and error just close the loading dialog.
        IcedShare.login(this, platformType, object : LoginListener() {
            override fun onUserInfo(userInfo: AuthUserInfo) {
                super.onUserInfo(userInfo)
                handleAuthUserInfo(userInfo, platformType)
            }

            override fun onCancel() {
                super.onCancel()
                Toast.makeText(this@LoginActivity, "登录取消", Toast.LENGTH_SHORT).show()
                LoadingDialog.getInstance().cancelLoadingDialog()
            }

            override fun onError(errorMsg: String) {
                super.onError(errorMsg)
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })
    }

    //授权后用户信息
    private fun handleAuthUserInfo(info: AuthUserInfo, type: PlatformType) {
        // A missing sex value is replaced with a fixed default before it is sent.
        if (TextUtils.isEmpty(info.sexValue)) {
            info.sexValue = "男"
        }
        // The identifier checked for emptiness depends on the platform; if it is empty the method
        // returns, no server request is made and the loading dialog stays open.
        val openId = when (type) {
            PlatformType.WEIXIN -> info.openidValue ?: ""
            PlatformType.QQ -> info.userIdValue ?: ""
            else -> ""
        }
        if (openId.isEmpty()) {
            return
        }
        when (type) {
            PlatformType.WEIXIN -> {
                // For WeChat the emptiness check above reads openidValue, while the value sent as
                // the last argument is userIdValue.
                viewModel.openClientLogin(
                    referer,
                    info.nickNameValue,//微信专用
                    info.headImgUrlValue,//微信专用
                    info.sexValue,//微信专用
                    info.userIdValue //微信专用
                )
            }
            PlatformType.QQ -> {
                var openId = info.userIdValue
                // Drops the first four characters of the QQ user id, e.g. "abcd1234" becomes
                // "1234"; an id of exactly four characters becomes empty and is still sent.
                if (openId.length >= 4) {
                    openId = openId.substring(4)
                }
                viewModel.openClientLogin(
                    referer,
                    info.nickNameValue,
                    info.headImgUrlValue,
                    info.sexValue,
                    openId
                )
            }
            else -> {}
        }
    }


    // Shared by password and tourist success; finish removes the login screen after the menu
    // starts.
    private fun enterTabMenu() {
        intent = Intent(this, TabMenuActivity::class.java)
        startActivity(intent)
        LoadingDialog.getInstance().cancelLoadingDialog()
        finish()
    }

    // The button background signals readiness: both fields non-empty use shape_account_sub,
    // otherwise account_submit. It is only a visual hint, because the login click is never
    // disabled.
    private fun updateLoginButton(){
        val acc = etAccount.text
        val pwd = etPwd.text
        if (acc.length>0 && pwd.length>0){
            btn_login.setBackgroundResource(R.drawable.shape_account_sub)
        }else{
            btn_login.setBackgroundResource(R.drawable.account_submit)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // One watcher serves both fields, so every change recomputes all three indicators. For
    // example, account "a" with an empty password gives the account_submit background, a visible
    // delete icon and a hidden eye icon.
    override fun afterTextChanged(s: Editable?) {
        updateLoginButton()
        if (etAccount.text.isNotEmpty()) {
            ivDelete.visibility = View.VISIBLE
        }else{
            ivDelete.visibility = View.GONE
        }

        if (etPwd.text.isNotEmpty()) {
            ivLook.visibility = View.VISIBLE
        }else{
            ivLook.visibility = View.GONE
        }
    }

    // Created on first access, which is the switch requests in setViewData, and scoped to this
    // activity through ViewModelProviders.
    private val startViewModel by lazy {
        ViewModelProviders.of(this).get(StartViewModel::class.java)
    }
}
