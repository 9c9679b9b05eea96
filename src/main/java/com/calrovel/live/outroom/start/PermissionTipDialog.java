/*
 * Consent dialog that shows a text with two tappable ranges opening WebActivity pages, plus cancel
 * and confirm buttons. Either button saves the choice as boolean "cleannetread" in the "cleannet"
 * preferences, sets "PermissionInfoConfirm" in "PermissionState", and reports through onCancel or
 * onConfirm. Only confirm dismisses the dialog; after cancel it stays open unless the listener
 * closes it. Back and outside touches cannot close it.
 */
package com.calrovel.live.outroom.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.utils.ChannelUtil;

public class PermissionTipDialog extends DialogFragment implements View.OnClickListener {
    //取消
    private TextView cancelButton;
    //确定
    private TextView confirmButton;
    //用户信息协议
    private TextView userInfoText;
    private OnClickConfirmListener confirmListener;


    /**
     * One callback per button. Both run after the preferences are written, so a listener that
     * reads them sees the new values.
     */
    public interface OnClickConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public static PermissionTipDialog newInstance() {
        return new PermissionTipDialog();
    }

    private void initView(View v) {
        cancelButton = v.findViewById(R.id.btnCancel);
        confirmButton = v.findViewById(R.id.btnConfirm);
        userInfoText = v.findViewById(R.id.tvUserInfo);
        // setupLinkText writes into userInfoText, so the views must be found before it runs.
        setListener();
        setupLinkText();
    }

    private void setListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void setupLinkText() {

        // The span offsets below index into this resource text, so they must match its wording in
        // every translation.
        String content = getString(R.string.login_toast_info);
        SpannableString spannableString = new SpannableString(content);

        //设置点击
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebTransportModel banner = new WebTransportModel();
                banner.url = WebUrlConfig.INSTANCE.getLanprotocolsc()+"?tune="+ChannelUtil.getChannel(AppCache.getContext());
                banner.title = "用户协议";
                if(!banner.url.isEmpty()){
                    Intent it = new Intent(getContext(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", banner);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF0000")); //设置字体颜色
                ds.setUnderlineText(false);               //去掉下划线
            }
        };
        // The span covers characters 34 through 39. The exclusive flags keep text inserted at
        // either edge outside the span. An offset beyond the text length makes setSpan throw.
        spannableString.setSpan(click1, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebTransportModel banner = new WebTransportModel();
                banner.url = WebUrlConfig.INSTANCE.getPrivacysc()+"?tune="+ChannelUtil.getChannel(AppCache.getContext());
                banner.title = "隐私声明";
                if(!banner.url.isEmpty()){
                    Intent it = new Intent(getContext(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", banner);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF0000")); //设置字体颜色
                ds.setUnderlineText(false);               //去掉下划线
            }
        };
        // Covers characters 41 through 46, leaving character 40 between the two links as plain
        // text.
        spannableString.setSpan(click2, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userInfoText.setText(spannableString);
        userInfoText.setTextColor(Color.parseColor("#757575"));
        // Without LinkMovementMethod, taps would not reach the ClickableSpans and their onClick
        // would never run.
        userInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void markPermissionConfirmed() {
        if (!SpUtil.get("PermissionState").getBoolean("PermissionInfoConfirm", false)){
            SpUtil.get("PermissionState").putBoolean("PermissionInfoConfirm", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Cancel stores false and still marks the permission info as confirmed. It does
                // not dismiss the dialog, so closing it is left to the listener.
                SharedPreferencesTool.put(getActivity(),"cleannet","cleannetread",false);
                markPermissionConfirmed();
                if (confirmListener != null){
                    confirmListener.onCancel();
                }
                break;
            case R.id.btnConfirm:
                // The listener runs before dismiss, so the dialog is still attached while
                // onConfirm executes.
                SharedPreferencesTool.put(getActivity(),"cleannet","cleannetread",true);
                markPermissionConfirmed();
                if (confirmListener != null){
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_tip, container, false);
        initView(view);
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnClickConfirmListener(OnClickConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
