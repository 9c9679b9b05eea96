/*
 * Supplies a Config's converter list and HTTP client, leaving only the base URL to subclasses.
 * client() sets the defaults first and then calls the client(Builder) hook, so a subclass sees
 * those defaults and can override them before the client is built.
 */
package com.quararen.renovace2.config;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.cache.HttpCache;
import com.quararen.renovace2.interceptor.MainInterceptor;
import com.quararen.renovace2.interceptor.RenovaceLogInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Defaults for a Config: Gson converters, and a client with Renovace's interceptors and cache.
 */
public abstract class BaseConfig implements Config {

    @Override
    public List<Converter.Factory> getConverterFactories() {
        // A new list on each call, holding one Gson factory built on Renovace's shared Gson.
        List<Converter.Factory> factories = new ArrayList<>();
        factories.add(GsonConverterFactory.create(Renovace.getGson()));
        return factories;
    }

    /** Hook for subclasses to adjust the client that client() builds. */
    public void client(OkHttpClient.Builder clientBuilder) {
        clientBuilder.retryOnConnectionFailure(true);
    }

    @Override
    public OkHttpClient client() {
        // As an application interceptor, MainInterceptor sees each call's final response, cache
        // hits included, while the network interceptor logs only real exchanges. The cache comes
        // from HttpCache, so clients with the same cachePath share one cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new MainInterceptor())
                .addNetworkInterceptor(new RenovaceLogInterceptor())
                .cache(HttpCache.getCache(cachePath()))
                .connectTimeout(10, TimeUnit.SECONDS);
        client(builder);
        return builder.build();
    }

    /**
     * Needs Renovace's context to be set already, and yields the "renovace" folder inside the
     * app's cache directory.
     */
    public String cachePath() {
        return new File(Renovace.getContext().getCacheDir(), "renovace").getPath();
    }
}
