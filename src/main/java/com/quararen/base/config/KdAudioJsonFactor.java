/*
 * Plugs a Gson instance into Retrofit for both directions of a call. Responses go to
 * JsonResponseBodyConverter, together with the method's annotations so it can check for
 * NoEncryption. Request bodies are serialized to JSON by JsonRequestBodyConverter, using the Gson
 * adapter for the parameter type. create rejects a null Gson before constructing.
 */
package com.quararen.base.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.quararen.base.config.httpconver.JsonRequestBodyConverter;
import com.quararen.base.config.httpconver.JsonResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class KdAudioJsonFactor extends Converter.Factory {

    private final Gson gson;

    public KdAudioJsonFactor(Gson gson) {
        this.gson = gson;
    }

    public static KdAudioJsonFactor create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new KdAudioJsonFactor(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returns a converter for every type and never null. Retrofit uses the first factory that
        // answers, so factories registered after this one never see response bodies.
        return new JsonResponseBodyConverter<>(gson, type, annotations);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // The adapter is looked up per declared parameter type and reused by the converter for
            // every value it writes.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
