/*
 * Turns the raw map returned by getReferences into typed objects. For the entry under a given key,
 * each value is written to a JSON tree and read back as the requested class, giving a map from
 * reference id to object. Subclasses supply getReferences, and JsonResults returns its references
 * field.
 */
package com.dorvitro.common.data.model.response;

import com.google.gson.Gson;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JsonContent {
    /**
     * Shared default Gson instance used by the overloads that take no Gson argument.
     */
    private static final Gson gson = new Gson();

    @Nullable
    public <T> Map<String, T> getParsedReferences(String key, Class<T> toClass) {
        return getParsedReferences(gson, key, toClass);
    }

    /**
     * Returns null when the references are null or do not contain the key; otherwise it returns a
     * new map, which may be empty.
     */
    @Nullable
    public <T> Map<String, T> getParsedReferences(Gson gson, String key, Class<T> toClass) {
        if (getReferences() == null) {
            return null;
        }
        if (!getReferences().containsKey(key)) {
            return null;
        }
        // The value stored under the key is cast to a map from id to raw map, as Gson produces for
        // untyped nested JSON objects.
        Map<String, Map> m1 = (Map<String, Map>) getReferences().get(key);
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, ?> set : m1.entrySet()) {
            // Round-tripping through toJsonTree lets Gson convert the untyped map into toClass,
            // for example {"name":"A"} into an object whose name field is "A".
            T clazzData = gson.fromJson(gson.toJsonTree(set.getValue()), toClass);
            // Values that Gson turns into null are dropped, so the result can hold fewer entries
            // than the source.
            if (clazzData != null) {
                hashMap.put(set.getKey(), clazzData);
            }
        }
        return hashMap;
    }

    @Nullable
    public <T> Map<String, T> getParsedReferences(String key, Class<T> toClass, List<String> ids) {
        if (getReferences() == null) {
            return null;
        }
        if (!getReferences().containsKey(key)) {
            return null;
        }
        Map<String, Map> m1 = (Map<String, Map>) getReferences().get(key);
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, ?> set : m1.entrySet()) {
            // Only ids in the list are converted; each contains check scans the list, so the cost
            // grows with entries times ids.
            if (ids.contains(set.getKey())) {
                T clazzData = gson.fromJson(gson.toJsonTree(set.getValue()), toClass);
                if (clazzData != null) {
                    hashMap.put(set.getKey(), clazzData);
                }
            }
        }
        return hashMap;
    }

    public abstract Map<String, Map> getReferences();
}
