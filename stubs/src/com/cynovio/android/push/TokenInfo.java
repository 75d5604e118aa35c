// Stand-in for the maker's SDK class com.cynovio.android.push.TokenInfo (missing), written from its caller
// PushApiClient.query: the registration that the push server holds for a token.
package com.cynovio.android.push;

import org.json.JSONObject;

public final class TokenInfo {
    private final JSONObject json;

    public TokenInfo(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
