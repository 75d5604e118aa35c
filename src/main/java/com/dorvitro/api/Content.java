/*
 * Base class that turns the raw maps returned by getReferences into typed maps by sending each
 * value through a Gson JSON round trip.
 */
package com.dorvitro.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class Content {

    /**
     * One shared Gson is used by the overload without a Gson argument and by the filtered
     * overload.
     */
    private static final Gson gson = new Gson();

    public <T> Map<String, T> getParsedReferences(String key, Class<T> tClass) {
        return getParsedReferences(gson, key, tClass);
    }

    /**
     * A null references map or a missing key gives a new empty map. Each value is written to JSON
     * and read back as tClass, and null results are dropped. Keys are cast to String, so a key of
     * another type throws ClassCastException.
     */
    public <T> Map<String, T> getParsedReferences(Gson gson, String key, Class<T> tClass) {
        if (getReferences() == null) {
            return new HashMap<>();
        }

        if (!getReferences().containsKey(key)) {
            return new HashMap<>();
        }

        Map<Object, Object> src = getReferences().get(key);
        Map<String, T> result = new HashMap<>();
        for (Map.Entry<Object, Object> entry : src.entrySet()) {
            T value = gson.fromJson(gson.toJson(entry.getValue()), tClass);
            if (value != null) {
                result.put((String) entry.getKey(), value);
            }
        }
        return result;
    }

    /**
     * Converts only the entries whose key is in filterKeyList. It always uses the shared Gson and
     * keeps the same null and missing-key rules.
     */
    public <T> Map<String, T> getParsedReferences(String key, Class<T> tClass,
            List<String> filterKeyList) {

        if (getReferences() == null) {
            return new HashMap<>();
        }

        if (!getReferences().containsKey(key)) {
            return new HashMap<>();
        }

        Map<Object, Object> src = getReferences().get(key);
        Map<String, T> result = new HashMap<>();
        for (Map.Entry<Object, Object> entry : src.entrySet()) {
            if (filterKeyList.contains(entry.getKey())) {
                T value = gson.fromJson(gson.toJson(entry.getValue()), tClass);
                if (value != null) {
                    result.put((String) entry.getKey(), value);
                }
            }
        }
        return result;
    }

    public abstract Map<String, Map> getReferences();
}
