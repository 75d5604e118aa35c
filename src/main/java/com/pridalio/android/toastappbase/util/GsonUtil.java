/*
 * One shared Gson, built once in the static block, serves every conversion to and from JSON.
 * org.json inputs are turned back into text before parsing.
 */
package com.pridalio.android.toastappbase.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GsonUtil {

    private static final Gson gson;

    static {
        gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
            .create();
    }

    public static Gson getInstance() {
        return gson;
    }

    public static String toJsonString(final Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(final String jsonString, final Class<T> classOfT) {
        Type type = TypeToken.<T>get(classOfT).getType();
        return gson.fromJson(jsonString, type);
    }

    public static <T> T fromJson(final JSONObject json, final Class<T> classOfT) {
        return fromJson(json.toString(), classOfT);
    }

    public static <T extends List<E>, E> T fromJsonToList(final String jsonString, final Class<E> classOfT) {
        // The parameterized List<E> type lets Gson build elements of classOfT rather than generic
        // maps; the result is cast to the caller's T.
        Type type = TypeToken.getParameterized(List.class, classOfT).getType();
        return gson.fromJson(jsonString, type);
    }

    public static <T extends List<E>, E> T fromJsonToList(final JSONArray json, final Class<E> classOfT) {
        return fromJsonToList(json.toString(), classOfT);
    }

}
