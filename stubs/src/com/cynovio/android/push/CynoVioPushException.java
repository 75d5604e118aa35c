// Stand-in for the maker's SDK class com.cynovio.android.push.CynoVioPushException (missing), written from its
// callers in push/api: a failed push server call with its result code.
package com.cynovio.android.push;

import com.cynovio.android.push.api.PushApiResponse;

public class CynoVioPushException extends Exception {
    private final int code;

    public CynoVioPushException(PushApiResponse response) {
        super(response.getMessage(), response.getCause());
        this.code = response.getCode();
    }

    public CynoVioPushException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public CynoVioPushException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CynoVioPushException(" + code + "): " + getMessage();
    }
}
