/*
 * Settings screen. onCreateView inflates fragment_setting, looks up each row, registers this
 * fragment as their click listener, and fills in the current cache size and the app version name.
 * onClick then dispatches on the clicked view's id. Most rows start another activity: feedback and
 * report go through FragmentMgrActivity with a fragment name as an extra, and the two agreement
 * rows open WebActivity with a WebTransportModel. Logout is passed to App, and clear-cache empties
 * the cache through the CacheUtils created in onCreateView.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.ut.AppCache;
import com.calrovel.live.R;
import com.calrovel.live.activity.CancelAccountActivity;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.activity.ModifyPasswordActivity;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.outroom.start.PermissionCheckActivity;
import com.calrovel.live.utils.CacheUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.utils.ChannelUtil;

public class AudioInviteFragment extends BaseFragment {
    TextView versionCodeText;
    LinearLayout feedbackLayout;
    LinearLayout changePwdLayout;
    LinearLayout reportLayout;
    LinearLayout permissionLayout;
    LinearLayout logOutLayout;
    LinearLayout clearCacheLayout;
    LinearLayout userAgreementLayout;
    LinearLayout privacyAgreementLayout;
    LinearLayout cancelAccountLayout;
    TextView cacheDataText;

    /**
     * Created in onCreateView and used by the clear-cache click, so onClick relies on the view
     * having been created first.
     */
    CacheUtils cacheUtils;

    @Override
    public void onClick(View mView) {
        super.onClick(mView);
        // The ids are the rows wired in onCreateView; an id that matches no case does nothing.
        switch (mView.getId()){
            case R.id.LogOut:{
                // Logout is handled entirely by the application object; this fragment does no
                // cleanup of its own before or after.
                App.getInstance().onAPPLogOut(true);
            }
            break;
            case R.id.changePwd:{
                Intent intent=new Intent(getActivity(), ModifyPasswordActivity.class);//Fragment中是getActivity
                startActivity(intent);
            }
            break;
            case R.id.cancelAccount:{
                Intent intent=new Intent(getActivity(), CancelAccountActivity.class);//Fragment中是getActivity
                startActivity(intent);
            }
            break;
            case R.id.Feedback:{
                Intent intent=new Intent(getActivity(), FragmentMgrActivity.class);
                // The fragment is named by the string FeedbackFragment under the FRAGMENTNAME key;
                // the report row below uses the same key with ReportFragment.
                intent.putExtra("FRAGMENTNAME","FeedbackFragment");
                startActivity(intent);
            }
            break;

            case R.id.ClearCache:{
                cacheUtils.clearCache();
                // The label is set to the fixed text 0.00B instead of reading getCacheSize again
                // after clearing.
                cacheDataText.setText("0.00B");
            }
            break;

            case R.id.llReport:{
                Intent intent=new Intent(getActivity(), FragmentMgrActivity.class);//Fragment中是getActivity()
                intent.putExtra("FRAGMENTNAME","ReportFragment");
                startActivity(intent);
            }
            break;
            case R.id.llPermission:{
                Intent intent=new Intent(getContext(), PermissionCheckActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.userAgreement: {
                WebTransportModel webTransportModel = new WebTransportModel();
                // The channel string is appended as the tune query parameter, so the result is the
                // agreement URL, then ?tune=, then the channel.
                String url = WebUrlConfig.INSTANCE.getLanprotocolsc() + "?tune=" + ChannelUtil.getChannel(AppCache.getContext());
                webTransportModel.url = url;
                webTransportModel.title = "用户协议";
                if (!url.isEmpty()) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    // WebActivity gets the model as a Serializable under the key msgBanner; the
                    // privacy row and CleanNetDialog use the same key.
                    bundle.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            break;
            case R.id.privacyAgreement: {
                WebTransportModel webTransportModel = new WebTransportModel();
                // Same flow as the user agreement, with the privacy URL and its own title.
                String url = WebUrlConfig.INSTANCE.getPrivacysc() + "?tune=" + ChannelUtil.getChannel(AppCache.getContext());
                webTransportModel.url = url;
                webTransportModel.title = "隐私声明";
                if (!url.isEmpty()) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            default:break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        changePwdLayout=view.findViewById(R.id.changePwd);
        feedbackLayout=view.findViewById(R.id.Feedback);
        reportLayout=view.findViewById(R.id.llReport);
        permissionLayout=view.findViewById(R.id.llPermission);
        cacheDataText=view.findViewById(R.id.cacheData);
        clearCacheLayout=view.findViewById(R.id.ClearCache);
        cancelAccountLayout=view.findViewById(R.id.cancelAccount);
        versionCodeText=view.findViewById(R.id.tvVersionCode);
        userAgreementLayout=view.findViewById(R.id.userAgreement);
        privacyAgreementLayout=view.findViewById(R.id.privacyAgreement);

        logOutLayout=view.findViewById(R.id.LogOut);

        changePwdLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        logOutLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);

        // A new CacheUtils is made on each view creation, and its size string is shown as
        // returned.
        cacheUtils = new CacheUtils();
        cacheDataText.setText(cacheUtils.getCacheSize());
        versionCodeText.setText(Utility.getVersionName(AppCache.getContext()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
