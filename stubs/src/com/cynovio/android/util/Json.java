// Stand-in for the maker's SDK class com.cynovio.android.util.Json (missing), written from its caller PushApiClient:
// i() is the object as indented text, for the log.
package com.cynovio.android.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class Json {
    private final JSONObject json;

    public Json(JSONObject json) {
        this.json = json;
    }

    public String i() {
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }
}
