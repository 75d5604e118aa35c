// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.launching.LaunchingPayload (missing from
// the project), written from its callers RemoteConfigImpl and the launching subscribers, which read it with Gson
// as LaunchingPayload<JsonObject>.
package com.pridalio.android.toastappbase.launching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The launching answer: {"header": {"isSuccessful": true, "resultCode": 0, "resultMessage": "SUCCESS"},
 * "launching": {...}}.
 */
public class LaunchingPayload<T> {
    private Header header;
    private T launching;

    @Nullable
    public Header getHeader() {
        return header;
    }

    @Nullable
    public T getLaunching() {
        return launching;
    }

    @NonNull
    @Override
    public String toString() {
        return "LaunchingPayload{header=" + header + ", launching=" + launching + "}";
    }

    public static class Header {
        private boolean isSuccessful;
        private int resultCode;
        private String resultMessage;

        public boolean isSuccessful() {
            return isSuccessful;
        }

        @NonNull
        @Override
        public String toString() {
            return "Header{isSuccessful=" + isSuccessful + ", resultCode=" + resultCode
                    + ", resultMessage=" + resultMessage + "}";
        }
    }
}
