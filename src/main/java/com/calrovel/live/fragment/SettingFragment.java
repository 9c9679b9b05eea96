/*
 * Builds the settings screen: onCreateView inflates the layout, binds nine clickable rows, makes
 * this fragment their one click listener, and fills in the current cache size and the app version
 * name. onClick then dispatches on the clicked view's id. Depending on the row, it opens a native
 * activity, a FragmentMgrActivity hosting a named fragment, or a WebActivity showing a
 * channel-tagged web page. The CacheUtils instance created in onCreateView is shared with the
 * clear-cache branch of onClick, so clicks rely on onCreateView having run first.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.asbroom.RoomStatus;
import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.quararen.ut.AppCache;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.activity.ModifyPasswordActivity;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.outroom.start.PermissionCheckActivity;
import com.calrovel.live.outroom.start.StartActivity;
import com.calrovel.live.utils.CacheUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.utils.ChannelUtil;

/**
 * Extends BaseFragment, whose onClick runs first for every click, before the id switch here.
 */
public class SettingFragment extends BaseFragment {

    /**
     * Rows bound in onCreateView, each with this fragment as its click listener; a row's id needs
     * a matching case in onClick or its click does nothing beyond the base call.
     */
    LinearLayout changePwdLayout, feedbackLayout,cancelAccountLayout,userAgreementLayout,reportLayout,
            privacyAgreementLayout,logOutLayout,permissionLayout,clearCacheLayout;
    /**
     * cacheDataText shows the size from CacheUtils, or the fixed zero text after clearing;
     * versionCodeText shows the version name.
     */
    TextView cacheDataText, versionCodeText;

    /**
     * Created in onCreateView and reused by the ClearCache case.
     */
    CacheUtils cacheUtils;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case matches one row id registered in onCreateView; an id with no case gets only
        // the base class handling.
        switch(view.getId()){
            case R.id.changePwd:
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                break;
            case R.id.Feedback:
                // FragmentMgrActivity is told which fragment to host through the FRAGMENTNAME
                // string extra, here FeedbackFragment.
                Intent feedbck = new Intent(getActivity(), FragmentMgrActivity.class);
                feedbck.putExtra("FRAGMENTNAME", "FeedbackFragment");
                startActivity(feedbck);
                break;
            case R.id.LogOut:

                // Logging out is refused while the audio room is in its minimized-window state: a
                // toast is shown and the method returns before StartActivity is opened or the
                // logout call runs.
                if(AudioRoomManager.INSTANCE.getRoomStatus() == RoomStatus.status_min_window){
                    ToastUtils.showToast(getContext(),"请先关闭语音小房间");
                    return;
                }

                // StartActivity is launched first, then the app-wide logout runs with true as its
                // argument.
                startActivity(new Intent(getActivity(), StartActivity.class));
                App.getInstance().onAPPLogOut(true);
                break;
            case R.id.ClearCache:
                // After clearing, the label is set to a fixed zero value instead of asking
                // CacheUtils for the size again.
                cacheUtils.clearCache();
                cacheDataText.setText("0.00B");
                break;
            case R.id.cancelAccount:
                // The URL is the configured account-cancel address plus a tune query parameter
                // carrying the app channel, i.e. address + "?tune=" + channel; the two agreement
                // cases below build theirs the same way.
                String lanprotocolurl = WebUrlConfig.INSTANCE.getLogout()+"?tune="+ ChannelUtil.getChannel(AppCache.getContext());
                 WebTransportModel msgWebTransportModel = new WebTransportModel();
                    msgWebTransportModel.url = lanprotocolurl;
                    msgWebTransportModel.title = "注销账户";
                    // The page opens in WebActivity, which gets the URL and title packed in a
                    // WebTransportModel, passed as a Serializable extra under the key msgBanner.
                    if(!lanprotocolurl.isEmpty()){
                        Intent lanprotocoli = new Intent(getContext(), WebActivity.class);
                        Bundle lanprotocolbundle = new Bundle();
                        lanprotocolbundle.putSerializable("msgBanner",msgWebTransportModel);
                        lanprotocoli.putExtras(lanprotocolbundle);
                        startActivity(lanprotocoli);
                    }
                break;
            case R.id.llPermission:
                startActivity(new Intent(getContext(), PermissionCheckActivity.class));
                break;

            case R.id.userAgreement:
                // Same flow as cancelAccount, built from the user-agreement address.
                String lanprotocolurl1 = WebUrlConfig.INSTANCE.getLanprotocolsc()+"?tune="+ ChannelUtil.getChannel(AppCache.getContext());
                WebTransportModel msgWebTransportModel1 = new WebTransportModel();
                msgWebTransportModel1.url = lanprotocolurl1;
                msgWebTransportModel1.title = "用户协议";
                if(!lanprotocolurl1.isEmpty()){
                    Intent lanprotocoli = new Intent(getContext(), WebActivity.class);
                    Bundle lanprotocolbundle = new Bundle();
                    lanprotocolbundle.putSerializable("msgBanner",msgWebTransportModel1);
                    lanprotocoli.putExtras(lanprotocolbundle);
                    startActivity(lanprotocoli);
                }
                break;
            case R.id.privacyAgreement:
                // Same flow again, built from the privacy-statement address.
                String lanprotocolurl2 = WebUrlConfig.INSTANCE.getPrivacysc()+"?tune="+ ChannelUtil.getChannel(AppCache.getContext());
                    WebTransportModel msgWebTransportModel2 = new WebTransportModel();
                    msgWebTransportModel2.url = lanprotocolurl2;
                    msgWebTransportModel2.title = "隐私声明";
                    if(!lanprotocolurl2.isEmpty()){
                        Intent lanprotocoli = new Intent(getContext(), WebActivity.class);
                        Bundle lanprotocolbundle = new Bundle();
                        lanprotocolbundle.putSerializable("msgBanner",msgWebTransportModel2);
                        lanprotocoli.putExtras(lanprotocolbundle);
                        startActivity(lanprotocoli);
                    }
                break;
            case R.id.llReport:
                // Opens the report screen through FragmentMgrActivity, naming ReportFragment in
                // the FRAGMENTNAME extra.
                Intent report = new Intent(getActivity(), FragmentMgrActivity.class);
                report.putExtra("FRAGMENTNAME", "ReportFragment");
                startActivity(report);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View settingView = inflater.inflate(R.layout.fragment_setting, container, false);
        changePwdLayout = settingView.findViewById(R.id.changePwd);
        feedbackLayout = settingView.findViewById(R.id.Feedback);
        permissionLayout = settingView.findViewById(R.id.llPermission);
        cacheDataText = settingView.findViewById(R.id.cacheData);
        clearCacheLayout = settingView.findViewById(R.id.ClearCache);
        cancelAccountLayout = settingView.findViewById(R.id.cancelAccount);
        versionCodeText = settingView.findViewById(R.id.tvVersionCode);
        userAgreementLayout = settingView.findViewById(R.id.userAgreement);
        privacyAgreementLayout = settingView.findViewById(R.id.privacyAgreement);
        reportLayout = settingView.findViewById(R.id.llReport);
        logOutLayout = settingView.findViewById(R.id.LogOut);

        // All nine rows share this fragment as listener, and onClick tells them apart by view id.
        changePwdLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        logOutLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);

        // CacheUtils is created here, so the ClearCache branch of onClick depends on this having
        // run; the first label value comes from getCacheSize.
        cacheUtils = new CacheUtils();
        cacheDataText.setText(cacheUtils.getCacheSize());
        // The version name is read through the application context from AppCache, not through the
        // fragment's own context.
        versionCodeText.setText(Utility.getVersionName(AppCache.getContext()));
        return settingView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
