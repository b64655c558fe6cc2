/*
 * Wraps one shared Gson instance for converting objects to and from JSON, with java.util.Date
 * values written and read as "yyyy-MM-dd HH:mm:ss".
 */
package com.drabefen.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json 处理的 工具类
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private JsonUtils() {}

    /**
     * json 转 Java 对象的解析
     * @param json  json 字符串
     * @param tClass  json 对应实体
     */
    public static <T> T parseJson(String json, Class<T> tClass) {
        return gson.fromJson(json, tClass);
    }


    /**
     * json 转化为 String 字符串
     * @param t  转化实体
     */
    public static <T> String toJsonString(T t) {
        return gson.toJson(t);
    }

    /**
     * Overload for generic targets, such as a list type obtained from a Gson TypeToken, where a
     * Class object cannot carry the element type.
     */
    public static <T> T parseJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
