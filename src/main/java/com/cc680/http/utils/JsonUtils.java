/*
 * Deserializes JSON through one shared Gson instance. The overloads differ only in input (Reader,
 * JsonElement or String) and target. The Type forms accept generic types, such as the TypeToken
 * type used for error bodies.
 */
package com.cc680.http.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

public final class JsonUtils {

    private static final Gson gson = new Gson();

    private JsonUtils() {}

    public static <T> T jsonToBean(Reader reader, Class<T> cls) {
        return gson.fromJson(reader, cls);
    }

    public static <T> T jsonToBean(JsonElement jsonElement, Type typeOfT) {
        return gson.fromJson(jsonElement, typeOfT);
    }

    public static <T> T jsonToBean(Reader json, Type typeOfT) {
        return gson.fromJson(json,typeOfT);
    }

    public static <T> T jsonToBean(String json, Type typeOfT) {
        return gson.fromJson(json,typeOfT);
    }
}
