/*
 * OkHttp interceptor that reads every response body into a string, then rebuilds the response with
 * that text, because reading it consumes the original stream. For URLs containing "login" it
 * reports a failure through LogLoginManager when the call throws, or when the body is empty or
 * lacks the substring "code".
 */
package com.galmeto.base.utils;

import android.text.TextUtils;

import com.quararen.logger.LogUtil;
import com.galmeto.base.LogLoginManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginFailInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String bodyString = "";
        String url = "";
        Response response = null;
        ResponseBody body = null;
        // Reported in place of an empty body.
        String errorMsg = "网络异常";
        try {
            Request request = chain.request();
            url = request.url().url().toString();
            response = chain.proceed(request);
            body = response.body();

            //请求返回数据
            if (body != null) {
                bodyString = body.string();
            }
        } catch (Throwable e) {
            //请求失败
            if (url.contains("login")) {
                // A thrown call usually leaves the body unread, so the fallback text is sent; the
                // exception is then rethrown unchanged.
                if (TextUtils.isEmpty(bodyString)) {
                    bodyString = errorMsg;
                }
                LogUtil.log("http LoginFailInterceptor-->" + bodyString);
                LogLoginManager.INSTANCE.sendLoginFailLog(url, bodyString);
            }

            throw e;
        }

        if (url.contains("login")) {
            // A login reply that does not contain "code" anywhere counts as a failure, even when
            // the HTTP call succeeded.
            if (TextUtils.isEmpty(bodyString) || !bodyString.contains("code")) {
                if (TextUtils.isEmpty(bodyString)) {
                    bodyString = errorMsg;
                }
                LogUtil.log("http LoginFailInterceptor-->" + bodyString);
                LogLoginManager.INSTANCE.sendLoginFailLog(url, bodyString);
            }
        }

        // The new body keeps the original content type but carries the text already read.
        Response.Builder newBuilder = response.newBuilder()
                .headers(response.headers())//保持不变
                .body(ResponseBody.create(body.contentType(), bodyString));//重新写入已读取的返回值

        return newBuilder.build();
    }


}
