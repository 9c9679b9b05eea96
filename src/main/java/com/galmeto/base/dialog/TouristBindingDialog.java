/*
 * Centered, non-cancelable dialog that lets a guest account bind either a mobile number or a
 * WeChat login through BindingViewModel. The phone form is the view placed in the content frame.
 * Text watchers keep phoneStr, codeStr and isPhoneNum current, sendCode requests an SMS, and the
 * SMS result stores smsid and starts a 60-second resend timer. Phone binding needs the phone, the
 * code and smsid; WeChat binding logs in through IcedShare and sends the returned user id. Each
 * bind result clears the tourist flag, calls the registered OnBindSuccessListener, shows a toast
 * and dismisses.
 */
package com.galmeto.base.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.LoginListener;
import com.quararen.lib_multi_share.PlatformType;
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.ConsConfig;
import com.galmeto.base.R;
import com.galmeto.base.bean.SmsOverseas;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.base.viewmodel.BindingViewModel;
import com.galmeto.base.widget.LoadingDialog;

public class TouristBindingDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageButton btnCloseDialog;
    private View tipView;
    private View phoneView;
    private Button btnGoPhone;
    private Button btnGoWeChat;
    private Button btnBindWeChat;
    private Button btnBindPhone;
    private TextView tvSendCode;
    private EditText etInputCode;
    private EditText etInputPhone;
    private FrameLayout flContent;
    /**
     * True only when the latest phone text passes TCUtils.isPhoneNumValid; it is recomputed on
     * every edit.
     */
    private boolean isPhoneNum;
    private String phoneStr;
    private String codeStr;
    /**
     * Id from the last send-SMS result; phone binding will not start while it is empty.
     */
    private String smsid;
    private CountDownTimer timer;
    /**
     * Set on each timer tick and cleared on finish or when the view is destroyed; while it is
     * true, sendCode only shows a wait toast.
     */
    private boolean isCountting = false;
    private BindingViewModel bindingViewModel;
    private OnBindSuccessListener onBindSuccessListener;

    public static TouristBindingDialog newInstance() {
        return new TouristBindingDialog();
    }

    /**
     * 发送验证码请求
     */
    private void sendCode() {
        // A send is blocked while the countdown runs, and an invalid number never reaches the view
        // model.
        if (!isCountting) {
            if (isPhoneNum) {
                bindingViewModel.sendSms(phoneStr, "86");
            } else {
                ToastUtil.showToast(getActivity(), "请输入正确手机号码");
            }
        } else {
            ToastUtil.showToast(getActivity(), "请稍后再试");
        }
    }

    /**
     * 三方登录
     **/
    private void thirdPartyLogin() {
        // The loading dialog shown here is closed by the bind or toast observers, not by this
        // listener.
        LoadingDialog.getInstance().showLoadingDialog(getActivity());
        IcedShare.login(getActivity(), PlatformType.WEIXIN, new LoginListener() {

            @Override
            public void onUserInfo(@NonNull AuthUserInfo info) {
                super.onUserInfo(info);
                // Only onUserInfo is overridden; the user id it returns goes straight to
                // uidBindWeiXin.
                bindingViewModel.uidBindWeiXin(info.getUserIdValue());
            }

        });
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        bindingViewModel = ViewModelProviders.of(TouristBindingDialog.this, new ViewModelFactory(getActivity().getApplication(), getArguments())).get(BindingViewModel.class);
        bindingViewModel.getBindLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(CommonParseModel<Object> objectCommonParseModel) {
                // Runs for every bind emission, from either the phone or the WeChat path. The
                // tourist flag is cleared in both ConsConfig and the cached user info before the
                // listener runs, so the listener already sees the account as bound.
                LoadingDialog.getInstance().cancelLoadingDialog();
                ConsConfig.INSTANCE.setTourist(0);
                UserInfoManager.INSTANCE.getUserInfo().set_tourist(0);
                if (onBindSuccessListener != null) {
                    onBindSuccessListener.onBindSuccess();
                }
                ToastUtil.showToast(TouristBindingDialog.this.getContext(), "绑定成功");
                dismiss();
            }
        });
        bindingViewModel.getShowToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Messages from the view model also close the loading dialog, so the spinner ends
                // when a message arrives instead of a bind result.
                LoadingDialog.getInstance().cancelLoadingDialog();
                ToastUtil.showToast(TouristBindingDialog.this.getContext(), s);
            }
        });
        bindingViewModel.getSendSmsLiveData().observe(this, new Observer<SmsOverseas>() {
            @Override
            public void onChanged(@Nullable SmsOverseas smsOverseas) {
                // The countdown starts only once the SMS request returns, not on the click; the
                // timer is created in init, so this depends on init having already run.
                smsid = smsOverseas.getSmsId();
                timer.start();
            }
        });


    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_tourist_binding;
    }

    @Override
    public void init() {
        flContent = getView().findViewById(R.id.fl_content);
        btnCloseDialog = getView().findViewById(R.id.btnCloseDialog);
        // Both layouts are inflated without a parent, and only phoneView is added to flContent
        // here.
        tipView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tourist_binding_tip, null);
        phoneView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tourist_binding_phone, null);
        btnGoPhone = tipView.findViewById(R.id.btnGoPhone);
        btnBindWeChat = tipView.findViewById(R.id.btnBindWeChat);
        btnGoWeChat = phoneView.findViewById(R.id.btnGoWeChat);
        tvSendCode = phoneView.findViewById(R.id.tvSendCode);
        etInputPhone = phoneView.findViewById(R.id.etInputPhone);
        etInputCode = phoneView.findViewById(R.id.etInputCode);
        btnBindPhone = phoneView.findViewById(R.id.btnBindPhone);
        flContent.addView(phoneView);

        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validity and the stored text are updated together, so sendCode always checks the
                // same number it sends.
                isPhoneNum = TCUtils.isPhoneNumValid(String.valueOf(s));
                phoneStr = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeStr = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 60000 ms in total with 1000 ms ticks. Each tick shows whole seconds by integer division:
        // for example, 45300 ms left gives "45s后重发".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(String.format("%ds后重发", millisUntilFinished / 1000));
                isCountting = true;
            }

            @Override
            public void onFinish() {
                tvSendCode.setText("重新发送");
                isCountting = false;
            }
        };
        btnGoPhone.setOnClickListener(this);
        btnGoWeChat.setOnClickListener(this);
        btnCloseDialog.setOnClickListener(this);
        btnBindWeChat.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        btnBindPhone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btnBindWeChat) {
            thirdPartyLogin();
        } else if (id == R.id.tvSendCode) {
            sendCode();
        } else if (id == R.id.btnBindPhone) {
            // Both fields must be non-empty, and smsid must have come from an earlier send before
            // the bind request is made.
            if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(codeStr)) {
                ToastUtil.showToast(getActivity(), "请输入手机号和验证码");
            } else {
                if (TextUtils.isEmpty(smsid)) {
                    ToastUtil.showToast(getActivity(), "smsid为空，请重试");
                } else {
                    bindingViewModel.bindMobilePhone(codeStr, phoneStr, smsid);
                }

            }
        } else if (id == R.id.btnCloseDialog) {
            dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog and its view are built, so the theme is in place
        // when they are created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start. This class dismisses the dialog only from btnCloseDialog or after
        // a bind result.
        applyCancelable(false);
        applyGravityStyle(GravityEnum.Center);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing into tvSendCode after its view is gone. onFinish
        // does not run after cancel, so isCountting is reset here.
        if (timer != null) {
            timer.cancel();
            isCountting = false;
        }
        super.onDestroyView();
    }

    public void setOnBindSuccessListener(OnBindSuccessListener onBindSuccessListener) {
        this.onBindSuccessListener = onBindSuccessListener;

    }

    /**
     * Called after the tourist flag has been cleared and before the success toast and dismiss.
     */
    public interface OnBindSuccessListener {
        void onBindSuccess();
    }
}
