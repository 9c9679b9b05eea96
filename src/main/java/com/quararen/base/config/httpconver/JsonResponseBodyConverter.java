/*
 * Converts a Retrofit response body into the declared return type, choosing one of three envelope
 * formats. If the type's name mentions HttpResPonseBeen, the whole envelope is returned. If the
 * method carries NoEncryption, the body is parsed as HttpResPonseBeen of the declared type and
 * only its data is returned. Otherwise the body is an HttpResPonseMsg whose data string is
 * decrypted by EncryptHelp.decryptData and then parsed. In every branch a failed envelope becomes
 * a RenovaceException with the server's code and msg.
 */
package com.quararen.base.config.httpconver;

import android.util.Log;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.google.gson.Gson;
import com.quararen.base.been.HttpResPonseBeen;
import com.quararen.base.been.HttpResPonseMsg;
import com.quararen.base.service.NoEncryption;
import com.quararen.renovace2.RenovaceException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;
    private Annotation[] annotations;

    public JsonResponseBodyConverter(Gson gson, Type type, Annotation[] annotations) {
        this.gson = gson;
        this.type = type;
        this.annotations = annotations;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is read fully into a String first. It is closed in
        // the finally block on every path.
        String response = value.string();
        try {
            Boolean isEn = false;
            for (Annotation annotation : annotations) {
                // isEn becomes true when NoEncryption is among the method's annotations, which
                // selects the plain-JSON branch below.
                if (annotation.annotationType() == NoEncryption.class) {
                    isEn = true;
                }
            }
            // This is a match on the type's string form, so any type whose name contains
            // "HttpResPonseBeen" is parsed as that envelope and returned whole. This check wins
            // over the NoEncryption check.
            if (type.toString().contains("HttpResPonseBeen")) {
                HttpResPonseBeen resultResponse = gson.fromJson(response, type);
               
                T data = (T) resultResponse;
                if (resultResponse.isSuccess()) {
                    return data;
                }else{
                    throw new RenovaceException(resultResponse.getCode(), resultResponse.getMsg());
                }
            } else {
                if (isEn){
                    // Builds the parameterized type HttpResPonseBeen<type>, so Gson parses the
                    // data field as the declared type instead of a generic map.
                    ParameterizedType par = new ParameterizedTypeImpl(new Type[] { type}, HttpResPonseBeen.class, HttpResPonseBeen.class);
                    HttpResPonseBeen data = gson.fromJson(response, par);
                    if(data.isSuccess()) {
                        return (T) data.getData();
                    } else {
                        throw new RenovaceException(data.getCode(), data.getMsg());
                    }
                }else {
                    Log.d("Renovace", "response " +response);
                    HttpResPonseMsg resData = gson.fromJson(response, HttpResPonseMsg.class);
                    if (!resData.isSuccess()) {
                        throw new RenovaceException(resData.getCode(), resData.getMsg());
                    }

                    // If decryption fails, decryptData returns "". Gson parses an empty document
                    // as null, so the caller then receives null.
                    String s = EncryptHelp.decryptData(resData.getData());
                    Log.d("Renovace", s);
                    return gson.fromJson(s,type);

                }
            }
        }finally {
            value.close();
        }

    }

}
