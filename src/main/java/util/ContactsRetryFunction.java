/*
 * Walks a parsed Gson tree depth-first: toMap parses the text and starts at an empty key, flatten
 * extends the dotted key through objects and stores each leaf, and toValue picks the Java type of
 * a primitive.
 */
package util;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * Flattens a JSON document into dotted keys, the form in which remote config is stored:
 * {"launching":{"custom":{"androidClient":{"logLevel":3}}}} gives "launching.custom.androidClient.logLevel"
 * = 3L. Integral numbers become Long, other numbers Double, booleans Boolean, strings String; an
 * array is kept as its JSON text; nulls are left out. (The name is the decompiler's.)
 */
public final class ContactsRetryFunction {

    private ContactsRetryFunction() {
    }

    /**
     * @return a new modifiable map
     * @throws com.google.gson.JsonParseException when json is not JSON
     */
    @NonNull
    public static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        // A top-level primitive or array has an empty key and is dropped, so toMap("3") gives an
        // empty map.
        flatten("", JsonParser.parseString(json), map);
        return map;
    }

    private static void flatten(String key, JsonElement element, Map<String, Object> map) {
        if (element == null || element.isJsonNull()) {
            return;
        }

        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Keys join with a dot, so {"a.b":1} and {"a":{"b":2}} both give key a.b, and the
                // entry flattened later overwrites the earlier one.
                flatten(key.isEmpty() ? entry.getKey() : key + "." + entry.getKey(), entry.getValue(), map);
            }
        } else if (!key.isEmpty()) {
            if (element.isJsonArray()) {
                // Arrays are not descended into: [1, 2] is stored as the string [1,2].
                map.put(key, element.toString());
            } else {
                map.put(key, toValue(element.getAsJsonPrimitive()));
            }
        }
    }

    private static Object toValue(JsonPrimitive primitive) {
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isNumber()) {
            String text = primitive.getAsString();
            try {
                // Parsing the text decides the type: 3 gives 3L, while 1.5, 1e3 and numbers beyond
                // the long range throw here and fall back to Double.
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return primitive.getAsDouble();
            }
        } else {
            return primitive.getAsString();
        }
    }
}
