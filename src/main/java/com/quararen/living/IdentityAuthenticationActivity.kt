/*
 * Collects identity verification input (phone, SMS code, real name, ID number and photos of both
 * ID card sides) and passes it to userVm. Tapping either card image records which side was chosen
 * before opening the photo picker, so the shared showIdCard callback knows where to store the
 * path. A successful code send stores the returned code and starts a 60-second countdown that
 * blocks resending. submit checks the fields in a fixed order and closes the screen once
 * verification succeeds.
 */
package com.quararen.living

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.been.BaseBean
import com.quararen.base.commonbz.SendCodeVm
import com.quararen.base.imgpicker.PhotoUtils
import com.quararen.base.utils.ImgUtil
import com.quararen.ut.StatusBarUtil
import kotlinx.android.synthetic.main.user_activity_identity_authentication.*

@Route(path = "/userCenter/identityAuthentication")
class IdentityAuthenticationActivity : BaseToolbarActivity(), View.OnClickListener {

    // Created in initViewData, started only by onSendSuccess and cancelled in onDestroy.
    private var countDownTimer: CountDownTimer? = null
    // Both view models are lateinit, so IdentityAuthenticationActivity_vmBinding.bind must assign
    // them before any click handler uses them.
    @vm
    lateinit var userVm: IdentityAuthenticationVm
    @vm
    lateinit var codeVm: SendCodeVm

    /**
     * 是否是正面 true：正面 false：反面
     */
    private var facadeSelected: Boolean = false
    // Each path stays empty until showIdCard receives one, and submit rejects the form while
    // either is empty.
    private var facadeImagePath = ""
    private var backImagePath = ""

    // Set only by onSendSuccess and passed to recognizeIdCard next to the typed code; it stays
    // empty if no send succeeded.
    private var smsCode: String = ""

    private fun applyDarkStyle() = StatusBarUtil.setStatusBarMode(this, true)

    override fun getLayoutId(): Int = R.layout.user_activity_identity_authentication

    override fun initViewData() {
        super.initViewData()
        mTitleTextView.text = "用户认证"
        applyDarkStyle()
        // 60000 ms in 1000 ms ticks; integer division makes a tick with 59400 ms left show "59s".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                tv_send_yzm.setTextColor(Color.parseColor("#3EC4FF"))
                tv_send_yzm.text = "获取验证码"
                tv_send_yzm.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_send_yzm.setTextColor(Color.parseColor("#aaaaaa"))
                tv_send_yzm.text = (millisUntilFinished / 1000).toString() + "s"
                // Turning off clicks during the countdown stops repeated sends until onFinish
                // turns them back on.
                tv_send_yzm.isClickable = false
            }
        }

        tv_send_yzm.setOnClickListener(this)
        tv_authentication.setOnClickListener(this)

        iv_idcard_facade.setOnClickListener(this)
        iv_idcard_back.setOnClickListener(this)

    }

    override fun observeLiveData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // The four branches match the four listeners registered in initViewData.
        when (v!!.id) {
            R.id.tv_send_yzm -> {
                sendVerifyCode()
            }
            R.id.tv_authentication -> {
                submit()
            }
            R.id.iv_idcard_facade -> {
                // The flag must be set before takePhoto, because showIdCard reads it to pick the
                // side when the path arrives.
                facadeSelected = true
                PhotoUtils.getInstance().takePhoto(this, ::showIdCard)
            }
            R.id.iv_idcard_back -> {
                facadeSelected = false
                PhotoUtils.getInstance().takePhoto(this, ::showIdCard)
            }
        }
    }

    private fun showIdCard(path: String) {

        // Picking the same side again overwrites its earlier path.
        if (facadeSelected) {
            facadeImagePath = path
            ImgUtil.loadImage(this, path, iv_idcard_facade)
        } else {
            backImagePath = path
            ImgUtil.loadImage(this, path, iv_idcard_back)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer!!.cancel()
    }

    private fun sendVerifyCode() {
        var phone = et_phone.text.toString()
        // Only exactly 11 characters pass here, and the text is not checked for digits.
        if (TextUtils.isEmpty(phone) || phone.length != 11) {
            Toast.makeText(this, "手机号码格式错误，请重新输入", Toast.LENGTH_SHORT).show()
            return
        }
        codeVm.sendCode(phone, 4, LifeCircleCallBack(lifecycle, ::onSendSuccess))
    }

    /**
     * 发送验证码成功
     */
    private fun onSendSuccess(code: String) {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show()
        smsCode = code
        // The countdown starts only after a successful send, so a failed send leaves the button
        // clickable.
        countDownTimer!!.start()
    }

    private fun submit() {
        var phone = et_phone.text.toString()
        val verifyCode = et_code.text.toString()
        val realName = et_real_name.text.toString()
        val idCard = et_id_card.text.toString()
        // Checks stop at the first failure, so only one toast shows, in this order: name, code, ID
        // number, photos, phone.
        if (realName.isEmpty()) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show()
            return
        }

        if (verifyCode.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }

        // 17 characters fail, while 18 or more pass.
        if (idCard.isEmpty() || (idCard.length < 18)) {
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show()
            return
        }
        if (facadeImagePath.isEmpty() || backImagePath.isEmpty()) {
            Toast.makeText(this, "请上传身份证", Toast.LENGTH_SHORT).show()
            return
        }

        // This check accepts 11 or more characters, while sendVerifyCode accepts exactly 11.
        if (TextUtils.isEmpty(phone) || phone.length < 11) {
            Toast.makeText(this, "手机号码格式错误，请重新输入", Toast.LENGTH_SHORT).show()
            return
        }


        userVm.recognizeIdCard(realName,idCard,phone,verifyCode,smsCode,facadeImagePath,backImagePath,LifeCircleCallBack(lifecycle, ::onSuccess))


    }

    /**
     * 认证成功
     */
    fun onSuccess(bean: BaseBean){
        // Closes the screen once recognizeIdCard reports success; no failure handler is passed.
        finish()
    }

}
