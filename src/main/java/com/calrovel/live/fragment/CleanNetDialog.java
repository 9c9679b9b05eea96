/*
 * Non-cancelable dialog that shows a notice with two red tappable spans; one opens the user
 * agreement and the other the privacy statement, both in WebActivity. onCreateView finds the
 * views, blocks dismissal by back press or outside touch, builds the spannable text and wires the
 * two buttons. Through SharedPreferencesTool, cancel saves false and confirm saves true under the
 * strings cleannet and cleannetread. Confirm first calls the listener set with
 * setOnClickConfirmListener.
 */
package com.calrovel.live.fragment;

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
import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.utils.ChannelUtil;

public class CleanNetDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Null until setOnClickConfirmListener is called; while null, confirm only saves and
     * dismisses.
     */
    private OnClickConfirmListener confirmListener;
    TextView userInfoText;
    TextView cancelButton;
    TextView confirmButton;

    public CleanNetDialog() { }

    //修改特定的字体颜色
    private void setAgreementText() {
        // The spans below use fixed character offsets into this string resource: 34 to 40 and 41
        // to 47, end exclusive. If the text or a translation changes, these offsets must move with
        // it. A string shorter than 47 characters makes setSpan throw.
        SpannableString spannableString = new SpannableString(getString(R.string.login_toast_info));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebTransportModel webTransportModel=new WebTransportModel();
                // Same URL form as the settings screen: the agreement URL, then ?tune=, then the
                // app channel.
                String url= WebUrlConfig.INSTANCE.getLanprotocolsc()+ "?tune=" +ChannelUtil.getChannel(AppCache.getContext());
                webTransportModel.url=url;
                webTransportModel.title="用户协议";
                if(!url.isEmpty())
                {
                    Intent intent = new Intent(getContext(), com.calrovel.live.activity.WebActivity.class);
                    Bundle mbundle=new Bundle();
                    mbundle.putSerializable("msgBanner",webTransportModel);

                    intent.putExtras(mbundle);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Red text with no underline marks the span as a link within the grey body text.
                ds.setColor(Color.parseColor("#FF0000"));
                ds.setUnderlineText(false);
            }
        }, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebTransportModel webTransportModel=new WebTransportModel();
                String url= WebUrlConfig.INSTANCE.getPrivacysc()+ "?tune=" +ChannelUtil.getChannel(AppCache.getContext());
                webTransportModel.url=url;
                webTransportModel.title="隐私声明";
                if(!url.isEmpty())
                {
                    Intent intent = new Intent(getContext(), com.calrovel.live.activity.WebActivity.class);
                    Bundle mbundle=new Bundle();
                    mbundle.putSerializable("msgBanner",webTransportModel);

                    intent.putExtras(mbundle);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF0000"));
                ds.setUnderlineText(false);
            }
        }, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userInfoText.setText(spannableString);
        userInfoText.setTextColor(Color.parseColor("#757575"));
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        userInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static CleanNetDialog newInstance() {
        return new CleanNetDialog();
    }

    private void initView(View rootView) {
        userInfoText=rootView.findViewById(R.id.tvUserInfo);
        cancelButton=rootView.findViewById(R.id.btnCancel);
        confirmButton=rootView.findViewById(R.id.btnConfirm);
    }



    private void setListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Declining also writes a value, false, so a choice is stored either way.
                SharedPreferencesTool.put(getActivity(),
                        "cleannet",
                        "cleannetread",
                        false);
                dismiss();
                break;
            case R.id.btnConfirm:
                // The listener runs before the preference is written and before the dialog is
                // dismissed.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                SharedPreferencesTool.put(getActivity(),
                        "cleannet",
                        "cleannetread",
                        true);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it is set in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_clean_net, container, false);

        initView(rootView);
        // Back press and outside taps cannot close the dialog; only the two buttons dismiss it.
        setCancelable(false);
        setAgreementText();
        setListener();
        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnClickConfirmListener(OnClickConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnClickConfirmListener {
        void onConfirm();
    }
}
