// Stand-in for the maker's SDK enum com.pridalio.android.toastappbase.launching.BaseLaunchingError (missing
// from the project), written from its callers, the launching subscribers (getCode, setMsg).
package com.pridalio.android.toastappbase.launching;

/**
 * Why a launch check failed. HTTP failures carry their status as the code; the message is set by
 * whoever reports the error.
 */
public enum BaseLaunchingError {
    BadRequest(400),
    Unauthorized(401),
    NotFound(404),
    InternalServerError(500),
    NetworkError(-1),
    ParsingError(-2),
    UnknownError(-3);

    private final int code;
    private volatile String msg;

    BaseLaunchingError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
