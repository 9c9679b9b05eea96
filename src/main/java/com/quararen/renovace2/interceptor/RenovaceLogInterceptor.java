/*
 * Logs one line before handing each request on and one after, with the status and the milliseconds
 * measured by the wall clock.
 */
package com.quararen.renovace2.interceptor;

import com.quararen.renovace2.Util.RenovaceLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request sent and the status and time of its response.
 */
public class RenovaceLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        RenovaceLogUtil.log("--> " + request.method() + " " + request.url());
        // If proceed throws, no reply line is logged and the exception passes on.
        Response response = chain.proceed(request);
        RenovaceLogUtil.log("<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
