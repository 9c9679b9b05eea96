package com.calrovel.live.activity;

import android.os.Bundle;

import com.calrovel.live.model.WebTransportModel;
import com.galmeto.base.utils.ChannelUtil;
import com.galmeto.base.env.WebUrlConfig;
import com.quararen.ut.AppCache;

/**
 * The cancel-account page: the web page of WebUrlConfig.logout with the channel as "tune", as
 * the settings page opens it.
 */
public class CancelAccountActivity extends WebActivity {

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("msgBanner") == null) {
            WebTransportModel model = new WebTransportModel();
            model.url = WebUrlConfig.INSTANCE.getLogout() + "?tune=" + ChannelUtil.getChannel(AppCache.getContext());
            model.title = "注销账户";
            getIntent().putExtra("msgBanner", model);
        }
        super.setViewData(savedInstanceState);
    }
}
