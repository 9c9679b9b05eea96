package com.quararen.renovace2.request;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.RenovaceBean;
import com.quararen.renovace2.RenovaceException;
import com.quararen.renovace2.ResultCallback;
import com.quararen.renovace2.config.Config;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to url, resolved against the config's base URL and sent with the config's client.
 */
public abstract class RequestBuilder {
    private final Class<? extends Config> configClass;
    private String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected RequestBuilder(Class<? extends Config> configClass) {
        this.configClass = configClass;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** The request to url, carrying params as its method does. */
    protected abstract Request.Builder build(HttpUrl url);

    /**
     * Parses the body as the envelope beanClass; a failed code ends in a RenovaceException, else
     * the envelope's data is emitted as clazz.
     */
    public <T> Observable<T> request(final Class<? extends RenovaceBean> beanClass, final Class<T> clazz) {
        return body().map(json -> {
            RenovaceBean bean = Renovace.getGson().fromJson(json, beanClass);
            if (!bean.isSuccess()) {
                throw new RenovaceException(bean.code, bean.message);
            }
            return Renovace.getGson().fromJson(bean.data, clazz);
        });
    }

    /** Parses the whole body as the callback's type argument and delivers it on the main thread. */
    public <T> void request(final ResultCallback<T> callback) {
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        body().map(json -> Renovace.getGson().<T>fromJson(json, type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError(e instanceof RenovaceException ? ((RenovaceException) e).getCode() : -1, e));
    }

    private Observable<String> body() {
        return Observable.fromCallable(() -> {
            HttpUrl resolved = HttpUrl.get(Renovace.config(configClass).getBaseUrl()).resolve(url);
            try (Response response = Renovace.client(configClass).newCall(build(resolved).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new RenovaceException(response.code(), response.message());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
