package com.quararen.renovace2.interceptor;

import com.google.gson.JsonParseException;
import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.RenovaceBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Reads the envelope of each JSON response, without consuming it, and hands a failed code to the
 * RespCodeInteceptors.
 */
public class MainInterceptor implements Interceptor {
    private static final long MAX_PEEK = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (type != null && type.subtype().contains("json")) {
            try {
                RenovaceBean bean = Renovace.getGson().fromJson(response.peekBody(MAX_PEEK).string(), RenovaceBean.class);
                if (bean != null && !bean.isSuccess()) {
                    Renovace.notifyRespCode(bean.code, bean.message);
                }
            } catch (JsonParseException notAnEnvelope) {
                // A JSON body that is not an envelope carries no code.
            }
        }
        return response;
    }
}
