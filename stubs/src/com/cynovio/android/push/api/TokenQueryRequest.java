// Stand-in for the maker's SDK class com.cynovio.android.push.api.TokenQueryRequest (missing), written from its
// caller PushApiClient.query: the token and push type to look up.
package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

public final class TokenQueryRequest {
    private final String token;
    private final String pushType;

    public TokenQueryRequest(@NonNull String token, @NonNull String pushType) {
        this.token = token;
        this.pushType = pushType;
    }

    public String getToken() {
        return token;
    }

    public String getPushType() {
        return pushType;
    }

    @NonNull
    @Override
    public String toString() {
        return "{token=" + token + ", pushType=" + pushType + "}";
    }
}
