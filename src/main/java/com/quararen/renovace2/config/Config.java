package com.quararen.renovace2.config;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * One server: its base URL, the converters of its service proxies, and its HTTP client.
 */
public interface Config {
    String getBaseUrl();

    List<Converter.Factory> getConverterFactories();

    OkHttpClient client();
}
