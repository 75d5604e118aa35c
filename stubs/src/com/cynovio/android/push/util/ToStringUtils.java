// Stand-in for the maker's SDK class com.cynovio.android.push.util.ToStringUtils (missing), written from its caller
// PushApiResponse: describes an HTTP answer that failed.
package com.cynovio.android.push.util;

import com.cynovio.android.http.HttpResponse;

public final class ToStringUtils {
    private ToStringUtils() {
    }

    public static String a(HttpResponse response) {
        return "HTTP " + response.getCode() + " " + response.getMessage();
    }
}
