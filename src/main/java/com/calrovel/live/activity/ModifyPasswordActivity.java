/*
 * Password reset for the logged-in user, using the phone number and an SMS code. Three text
 * watchers copy each field into phone, code and newPassword as the user types. Tapping send asks
 * SettingViewModel for an SMS, and the returned smsId starts a 60-second countdown that disables
 * the send text. Confirm runs submitReset, which checks the stored values in order and calls
 * changePassword. A CODE_OK result shows a dialog whose OK button logs the app out, so the user
 * signs in again with the new password.
 */
package com.calrovel.live.activity;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.viewModel.SettingViewModel;
import com.calrovel.live.application.App;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.SmsOverseas;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.TCUtils;

public class ModifyPasswordActivity extends com.galmeto.base.BaseActivity<SettingViewModel> implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView sendCodeText;
    private TextView userIdText;
    private ImageView backImage;
    private Button confirmButton;

    /**
     * These mirror the inputs and are kept current by the watchers below. Each stays null until
     * its field is first edited, and TextUtils.isEmpty treats null as empty.
     */
    private String phone;
    private String code;
    private String newPassword;

    /**
     * True while the countdown runs, from its first tick until onFinish.
     */
    private boolean counting = false;
    /**
     * Set only from the send-SMS result; submitReset refuses to proceed without it.
     */
    private String smsId;
    private CountDownTimer countDownTimer;

    /**
     * Validation stops at the first failure with a single toast. The checks run in this order: the
     * phone must be non-empty and valid, then the code, then the password, and finally an smsId
     * must have come back from a send.
     */
    private void submitReset() {
        if (TextUtils.isEmpty(phone) || !TCUtils.isPhoneNumValid(phone)) {
            ToastUtil.show(this, "请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(smsId)) {
            ToastUtil.show(this, "获取验证码失败");
            return;
        }
        viewModel.changePassword(phone, code, smsId, newPassword);
    }

    /**
     * Called only after an smsId arrives. If a countdown is already running, it only shows a toast
     * and does not restart the timer.
     */
    private void startCountDown() {
        if (!counting) {
            countDownTimer.start();
        } else {
            ToastUtils.show(this, "请稍后再试");
        }
    }

    @Override
    protected void observeLiveData() {
        viewModel.getSendSmsLiveData().observe(this, new Observer<SmsOverseas>() {
            @Override
            public void onChanged(@Nullable SmsOverseas smsOverseas) {
                // A null result is ignored, so smsId and the timer stay unchanged.
                if (smsOverseas != null) {
                    smsId = smsOverseas.getSmsId();
                    startCountDown();
                }
            }
        });

        viewModel.getModifyPasswordLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<Object> objectCommonParseModel) {
                // Only a CODE_OK response opens the dialog. Its confirm option calls
                // onAPPLogOut(true), and its cancel option does nothing.
                if (objectCommonParseModel != null && objectCommonParseModel.code == CODE_OK) {
                    new CommDialog().CommDialog(ModifyPasswordActivity.this, "密码修改成功，请重新登陆", "", true, R.color.color_ff9600, "确定", "", new CommDialog.Callback() {
                        @Override
                        public void onOK() {
                            //  退出登录
                            App.getInstance().onAPPLogOut(true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galmeto.im.R.id.ivBack:
                finish();
                break;
            case R.id.tvSendCode:
                viewModel.sendSms(phone);
                break;
            case R.id.btnConfirm:
                submitReset();
                break;
        }
    }


    @Override
    protected int requestLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        hideToolbar();
        sendCodeText = findViewById(R.id.tvSendCode);
        phoneEdit = findViewById(R.id.etInputPhone);
        codeEdit = findViewById(R.id.etInputCode);
        passwordEdit = findViewById(R.id.etInputPassword);
        backImage = findViewById(com.galmeto.im.R.id.ivBack);
        userIdText = findViewById(com.galmeto.im.R.id.tvUserId);
        confirmButton = findViewById(R.id.btnConfirm);
        // This key listener limits password input to ASCII letters, digits and the listed symbols.
        // Any other character, including a space or non-Latin text, is rejected as it is typed.
        // getInputType reports the password variation flag.
        passwordEdit.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                String accept = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                        + "~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`";
                return accept.toCharArray();
            }
        });
        // The timer runs 60 s in 1 s steps. A tick with 42500 ms left shows 42, and the send text
        // stays disabled until onFinish re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                sendCodeText.setText(String.format("%ds后重发", l / 1000));
                counting = true;
                sendCodeText.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendCodeText.setText("重新发送");
                counting = false;
                sendCodeText.setEnabled(true);
            }
        };
        // Shows the current user's ID, read from UserInfoManager when the view is set up.
        userIdText.setText("当前ID " + UserInfoManager.INSTANCE.getUserIdtoString());
        sendCodeText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text without trimming, so any surrounding spaces reach both
                // validation and the request.
                phone = s.toString();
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
                code = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPassword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy means no further ticks update sendCodeText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
