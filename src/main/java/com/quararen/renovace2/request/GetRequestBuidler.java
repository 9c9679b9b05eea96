/*
 * Sends a GET with the params appended to the resolved URL's query.
 */
package com.quararen.renovace2.request;

import com.quararen.renovace2.config.Config;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET, its params sent as the query. */
public class GetRequestBuidler extends RequestBuilder {
    public GetRequestBuidler(Class<? extends Config> configClass) {
        super(configClass);
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        // addQueryParameter encodes each pair and appends it after any query the url already has:
        // "list?page=1" with size=20 gives "list?page=1&size=20".
        HttpUrl.Builder query = url.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(query.build());
    }
}
