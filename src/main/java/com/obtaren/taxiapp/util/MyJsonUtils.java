/*
 * Converts between objects and JSON with one shared Gson instance, which maps fields by name; Gson
 * instances are thread-safe, so the static instance can serve every caller.
 */
package com.obtaren.taxiapp.util;

import com.google.gson.Gson;

/**
 * Json 与实体互转（Gson，按字段）
 */
public class MyJsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 实体转 Json
     */
    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * Json 转实体
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
