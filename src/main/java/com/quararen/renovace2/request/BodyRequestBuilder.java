/*
 * Sends params as a URL-encoded form body, under whatever method the subclass passes in.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.config.Config;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** A request of the given method, its params sent as a form body. */
public class BodyRequestBuilder extends RequestBuilder {
    private final String method;

    public BodyRequestBuilder(Class<? extends Config> configClass, String method) {
        super(configClass);
        this.method = method;
    }

    /**
     * Returns this type, so chained calls keep a BodyRequestBuilder.
     */
    @Override
    public BodyRequestBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        FormBody.Builder form = new FormBody.Builder();
        // Params go in insertion order. With no params the form is empty, but it is still sent as
        // a body.
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).method(method, form.build());
    }
}
