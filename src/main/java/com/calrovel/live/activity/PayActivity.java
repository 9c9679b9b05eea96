package com.calrovel.live.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.WebTransportModel;
import com.quararen.base.cons.RouterConstant;

/**
 * The pay page ("/app/pay") the rooms' recharge prompts open: the app's recharge web page, as the
 * Me tab's recharge entry shows it.
 */
@Route(path = RouterConstant.Main.payPath)
public class PayActivity extends WebActivity {

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("msgBanner") == null) {
            WebTransportModel model = new WebTransportModel();
            model.url = AppConfig.rechargeUrl;
            model.title = "充值";
            getIntent().putExtra("msgBanner", model);
        }
        super.setViewData(savedInstanceState);
    }
}
