/*
 * Converts between JSON text or objects and typed values with Gson, building a new Gson for each
 * call.
 */
package com.norbenor.talvetro.weplay.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * Returns how many parsed elements were appended; empty or null json adds nothing and returns
     * 0.
     */
    public static <T> int addFromJson(List<T> collection, Class<T> resultType, String json){
        if (TextUtils.isEmpty(json)) {
            return 0;
        }

        List<T> orders = fromJsonList(resultType, json);
        collection.addAll(orders);
        return orders.size();
    }

    /**
     * Each array element is deserialized separately; empty input or JSON that is not an array
     * yields an empty list, while malformed text makes JsonParser throw.
     */
    public static <T> List<T> fromJsonList(Class<T> resultType, String json){
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        Gson gson = new Gson();
        JsonElement elements = new JsonParser().parse(json);
        if (!elements.isJsonArray()) {
            return list;
        }

        for (JsonElement element : elements.getAsJsonArray()) {
            list.add(gson.fromJson(element, resultType));
        }

        return list;
    }

    /**
     * Round-trips data through JSON text into resultType; null data serializes to "null", which is
     * not an object, so the result is null.
     */
    @Nullable
    public static <T> T convert(Object data, Class<T> resultType){
        Gson gson = new Gson();
        String json = gson.toJson(data);
        JsonElement elements = new JsonParser().parse(json);
        if (!elements.isJsonObject()) {
            return null;
        }
        return gson.fromJson(json, resultType);
    }

    /**
     * Same round trip for arrays or collections; non-array JSON gives null rather than an empty
     * list.
     */
    @Nullable
    public static <T> List<T> convertToList(Object data, Class<T> resultType){
        Gson gson = new Gson();
        String json = gson.toJson(data);
        JsonElement elements = new JsonParser().parse(json);
        if (!elements.isJsonArray()) {
            return null;
        }
        return fromJsonList(resultType, json);
    }

}
