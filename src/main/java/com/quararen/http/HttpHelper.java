/*
 * Static entry point over the Renovace HTTP client. init records the base URL and debug flag and
 * initialises Renovace. The per-verb helpers then create request builders bound to
 * DefaultHttpConfig. All state is held in static fields, so one configuration applies to the whole
 * process, and setConfigProvider swaps the provider for every caller. Callers build a request with
 * getRequest, postRequest, putRequest, delete or patchRequest, then pass the builder to request to
 * get an Observable.
 */
package com.quararen.http;

import android.content.Context;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.RenovaceBean;
import com.quararen.renovace2.RespCodeInteceptor;
import com.quararen.renovace2.config.Config;
import com.quararen.renovace2.request.BodyRequestBuilder;
import com.quararen.renovace2.request.DeleteRequestBuidler;
import com.quararen.renovace2.request.GetRequestBuidler;
import com.quararen.renovace2.request.PostRequestBuilder;
import com.quararen.renovace2.request.PutRequestBuidler;
import com.quararen.renovace2.request.RequestBuilder;

import io.reactivex.Observable;

import java.util.Map;

public class HttpHelper {
    static String baseUrl;
    static boolean debug;
    /**
     * Default provider returns placeholder values until setConfigProvider replaces it: empty uid,
     * token and device id, version and OS type "0", channel "empty_channel", and null rather than
     * an empty map for extra params.
     */
    static ConfigProvider configProvider = new ConfigProvider() {
        @Override
        public String getUid() {
            return "";
        }

        @Override
        public String getVersionCode() {
            return "0";
        }

        @Override
        public Map<String, Object> getExtraParams() {
            return null;
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public String getOsType() {
            return "0";
        }

        @Override
        public String getChannel() {
            return "empty_channel";
        }
    };

    public static void setConfigProvider(ConfigProvider configProvider) {
        HttpHelper.configProvider = configProvider;
    }

    public static void init(Context application, String baseUrl, boolean debug) {
        init(application, baseUrl, DefaultHttpConfig.class, debug);
    }

    /**
     * confClass only reaches Renovace.init; every request helper below still builds against
     * DefaultHttpConfig.
     */
    public static void init(Context application, String baseUrl, Class<? extends Config> confClass, boolean debug) {
        HttpHelper.baseUrl = baseUrl;
        HttpHelper.debug = debug;
        Renovace.init(application, confClass, debug);
    }

    public static void addRespCodeInterceptor(RespCodeInteceptor inteceptor) {
        Renovace.addRespCodeInterceptor(inteceptor);
    }

    public static void removeRespCodeInterceptor(RespCodeInteceptor inteceptor){
        Renovace.removeRespCodeInterceptor(inteceptor);
    }

    public static void clearCache() {
        Renovace.getCache().clear();//清除 get post 缓存
    }

    public static GetRequestBuidler getRequest(String url) {
        // The cast narrows the chained url result to the GET builder type this method returns.
        return (GetRequestBuidler) Renovace.get(DefaultHttpConfig.class).url(url);
    }

    public static PostRequestBuilder postRequest(String url) {
        return (PostRequestBuilder) Renovace.post(DefaultHttpConfig.class).url(url);
    }

    public static PutRequestBuidler putRequest(String url) {
        return Renovace.put(DefaultHttpConfig.class).url(url);
    }

    public static DeleteRequestBuidler delete(String url) {
        return Renovace.delete(DefaultHttpConfig.class).url(url);
    }

    public static BodyRequestBuilder patchRequest(String url) {
        return Renovace.patch(DefaultHttpConfig.class).url(url);
    }

    public static <T> Observable<T> request(RequestBuilder builder, Class<T> clazz) {
        // Passes RenovaceBean.class together with the caller's class to the builder; T is the type
        // the returned Observable emits.
        return builder.request(RenovaceBean.class, clazz);
    }
}
