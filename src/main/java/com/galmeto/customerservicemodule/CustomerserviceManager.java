package com.galmeto.customerservicemodule;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * 客服入口: hands the session's Information (the user, the skill group and custom fields) to the
 * customer-service SDK, which opens its chat.
 */
public class CustomerserviceManager {
    private static final CustomerserviceManager instance = new CustomerserviceManager();

    public static CustomerserviceManager getInstance() {
        return instance;
    }

    public void startChat(Context context, Information information) {
        openCustomerService(context, information);
    }

    public void openCustomerService(Context context, Information information) {
        SobotApi.startSobotChat(context, information);
    }
}
