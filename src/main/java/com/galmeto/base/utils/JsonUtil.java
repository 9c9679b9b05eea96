/*
 * Wraps three Gson setups that treat fields differently: gson writes only fields marked @Expose,
 * modifierGson reads everything except final, transient and static fields, and defaultGson writes
 * with plain Gson rules. The serializers with an explicit type use gson, every fromJson parse goes
 * through modifierGson, and toJson(Object) uses defaultGson. It also builds query strings and a
 * flat JSON object by hand from string maps. Both fromJson methods print parse errors and return
 * null.
 */
package com.galmeto.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    private Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private Gson modifierGson = buildGson();

    private Gson defaultGson = new Gson();

    private static Gson buildFieldsWithoutExposeAnnotationGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC).excludeFieldsWithoutExposeAnnotation();
        return gsonBuilder.create();
    }

    /**
     * Besides transient and static, final fields are skipped too, so they are neither written nor
     * filled in when parsing.
     */
    public static Gson buildGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC);
        return gsonBuilder.create();
    }

    /**
     * Pairs are appended as key=value& in the map's iteration order without URL-encoding, then the
     * trailing '&' is cut: {a=1, b=2} gives "a=1&b=2&" and then "a=1&b=2". A null or empty map
     * gives "".
     */
    private String encodeParameters(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            StringBuilder encodedParams = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
                encodedParams.append('&');
            }
            String result = encodedParams.toString();
            return result.substring(0, result.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Each call makes a new instance, so three new Gson objects are built every time.
     */
    public static JsonUtil getInstance() {
        return new JsonUtil();
    }

    private String toListJson(List list) {
        String gsonString = null;

        try {
            gsonString = this.gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonString;
    }

    /**
     * Keys and values are inserted as they are, inside quotes: {a=1} builds {"a":"1", and dropping
     * the last comma gives {"a":"1"}. A null value becomes "null" in quotes, and a null or empty
     * map returns the text null.
     */
    public String formatJson(final Map<String, String> map) {
        if (map!=null && !map.isEmpty()) {
            String jsonformat = "{";
            for (Object obj : map.keySet()) {
                jsonformat += "\"" + obj + "\":\"" + map.get(obj) + "\",";
            }
            jsonformat = jsonformat.substring(0, jsonformat.length() - 1) + "}";
            return jsonformat;
        }else {
            return "null";
        }
    }

    /**
     * A null result can mean either JSON null or a parse error.
     */
    public <T> T fromJson(String json, Class<T> tClass) {
        try {
            return this.modifierGson.fromJson(json, tClass);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * T is erased at runtime, so Gson picks element types from the JSON itself rather than from T.
     */
    public <T> List<T> fromJsonList(String json){
        return JsonUtil.getInstance().fromJson(json, new TypeToken<List<T>>(){}.getType());
    }

    public <T> HashMap<T, T> fromJsonMap(String json){
        return JsonUtil.getInstance().fromJson(json, new TypeToken<HashMap<T, T>>(){}.getType());
    }

    /**
     * Any non-null map adds "?", so an empty map yields the url followed by a bare "?".
     */
    public String restructureURL(String url, Map<String, String> params) {
        return params != null ? url + "?" + this.encodeParameters(params) : url;
    }

    public String toJson(Object list, Type type) {
        String gsonString = null;

        try {
            gsonString = this.gson.toJson(list, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonString;
    }
    /**
     * No catch here: malformed JSON or a root that is not an object throws to the caller.
     */
    public JsonObject toJsonObject(String json){
        JsonParser jsonParser = new JsonParser();
        return jsonParser.parse(json).getAsJsonObject();
    }

    public <T> T fromJson(String json, Type type) {
        try {
            return this.modifierGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Object object) {
        return this.defaultGson.toJson(object);
    }
}
