package com.quararen.http;

import com.quararen.renovace2.config.BaseConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HttpHelper's server: the base URL given to HttpHelper.init, each request carrying the user,
 * device and channel values of its ConfigProvider as headers.
 */
public class DefaultHttpConfig extends BaseConfig {

    @Override
    public String getBaseUrl() {
        return HttpHelper.baseUrl;
    }

    @Override
    public void client(OkHttpClient.Builder clientBuilder) {
        super.client(clientBuilder);
        clientBuilder.addInterceptor(chain -> {
            ConfigProvider provider = HttpHelper.configProvider;
            Request.Builder request = chain.request().newBuilder()
                    .header("uid", provider.getUid())
                    .header("version", provider.getVersionCode())
                    .header("token", provider.getToken())
                    .header("device_id", provider.getDeviceId())
                    .header("OS", provider.getOsType())
                    .header("channel", provider.getChannel());
            return chain.proceed(request.build());
        });
    }
}
