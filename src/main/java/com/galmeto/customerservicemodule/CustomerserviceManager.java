package com.galmeto.customerservicemodule;

import android.content.Context;

import com.quararen.toast.ToastUtil;
import com.sobot.chat.api.model.Information;

/**
 * 客服入口。在线客服是外部服务（Sobot），此处没有可打开的客服会话：告诉用户客服暂不可用。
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
        if (context != null) {
            ToastUtil.show(context, "在线客服暂不可用");
        }
    }
}
