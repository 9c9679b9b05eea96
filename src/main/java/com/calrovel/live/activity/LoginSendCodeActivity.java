/*
 * Phone login using an SMS code. The phone field's watcher keeps phoneNumber and phoneValid
 * current. Sending a code asks the view model for an SMS, and when the smsId arrives, a 60-second
 * countdown starts and blocks repeat sends. Login requires a valid phone and a stored smsId, then
 * passes the phone, the typed code and the smsId to the view model. The view model's listener
 * callbacks drive the loading dialog, save the login model and open the main tab screen.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quararen.toast.ToastUtil;
import com.calrovel.live.activity.viewModel.LoginByCodeViewModel;
import com.calrovel.live.application.App;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.SmsOverseas;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.im.R;

import org.jetbrains.annotations.NotNull;

public class LoginSendCodeActivity extends com.galmeto.base.BaseActivity<LoginByCodeViewModel> implements View.OnClickListener {

    private EditText phoneEdit;
    private TextView loginText;
    private EditText codeEdit;
    private TextView sendCodeText;
    private CountDownTimer countDownTimer;
    private TextView jumpLoginText;
    private ImageView backImage;
    /**
     * This flag updates on every phone edit and is read by both the send-code branch and the login
     * branch.
     */
    private boolean phoneValid;
    private String phoneNumber;
    /**
     * Stays empty until a send-SMS result arrives; the login branch refuses to proceed while it is
     * empty.
     */
    private String smsId = "";
    /**
     * Becomes true on the timer's first tick and returns to false in onFinish, so it spans the
     * whole 60-second window.
     */
    private boolean codeCounting = false;

    @Override
    protected void observeLiveData() {
        viewModel.getSendSmsLiveData().observe(this, new Observer<SmsOverseas>() {
            @Override
            public void onChanged(@Nullable SmsOverseas overseas) {
                smsId = overseas.getSmsId();
                // The countdown starts when the server returns an smsId, not when the button is
                // tapped.
                countDownTimer.start();
            }
        });
        viewModel.setResultListener(new LoginByCodeViewModel.LoginResultListener() {
            @Override
            public void onLoginSuccess(@NotNull LoginModel loginModel) {
                hideLoadDialog();
                // The agent and grab flags are written to App statics before the login model is
                // saved. The main screen then opens and this screen finishes, so pressing back
                // does not return here.
                App.isUnionHost = loginModel.isIsagent();
                App.havesendgrab = loginModel.isHavesendgrab();
                UserInfoManager.INSTANCE.updateLoginModel(loginModel);
                Intent intent = new Intent(LoginSendCodeActivity.this, TabMenuActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onLoginFinished() {
                showLoadDialog("");
            }

            @Override
            public void onLoginFailure(@NotNull Throwable throwable) {
                hideLoadDialog();
                ToastUtil.show(LoginSendCodeActivity.this, "登录失败" + throwable.getMessage());
            }

        });
    }

    /**
     * While the timer runs, codeCounting is true, so a second tap only shows a toast instead of
     * sending another request.
     */
    private void requestSmsCode() {
        if (!codeCounting) {
            viewModel.sendSms(phoneNumber, "86");
        } else {
            ToastUtils.show(this, "请稍后再试");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Both the jump-to-login text and the back icon simply close this screen.
            case com.calrovel.live.R.id.tvJumpLogin:
            case R.id.ivBack:
                finish();
                break;

            case com.calrovel.live.R.id.tvSendCode:
                if (phoneValid) {
                    requestSmsCode();
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }
                break;

            case com.calrovel.live.R.id.tvLogin:
                if (phoneValid) {
                    if (TextUtils.isEmpty(smsId)) {
                        ToastUtils.show(this, "验证码无效");
                        break;
                    }
                    // The smsId from the most recent send ties the typed code to that request.
                    viewModel.loginByCode(phoneNumber, codeEdit.getText().toString(), smsId);
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from updating sendCodeText after the activity
        // is destroyed.
        countDownTimer.cancel();
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        hideToolbar();
        phoneEdit = findViewById(com.calrovel.live.R.id.editPhone);
        loginText = findViewById(com.calrovel.live.R.id.tvLogin);
        codeEdit = findViewById(com.calrovel.live.R.id.editCode);
        sendCodeText = findViewById(com.calrovel.live.R.id.tvSendCode);
        jumpLoginText = findViewById(com.calrovel.live.R.id.tvJumpLogin);
        backImage = findViewById(com.galmeto.im.R.id.ivBack);
        // The timer runs 60 s with 1 s ticks. A tick with l = 42500 shows 42 because of integer
        // division. onFinish resets the label and clears codeCounting.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                sendCodeText.setText(String.format("%ds后重发", l / 1000));
                codeCounting = true;
            }

            @Override
            public void onFinish() {
                sendCodeText.setText("重新发送");
                codeCounting = false;
            }
        };
        loginText.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        jumpLoginText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke, so the validity flag and the stored number always
                // match the current untrimmed text.
                phoneValid = TCUtils.isPhoneNumValid(String.valueOf(s));
                phoneNumber = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login background changes only when the code field changes. Editing the phone
                // alone does not update it.
                if (phoneValid && s.length() > 0) {
                    loginText.setBackgroundResource(com.calrovel.live.R.drawable.shape_account_sub);
                } else {
                    loginText.setBackgroundResource(com.calrovel.live.R.drawable.account_submit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int requestLayoutId() {
        return com.calrovel.live.R.layout.activity_login_send_code;
    }
}
