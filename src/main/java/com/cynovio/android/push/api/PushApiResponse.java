/*
 * Turns an HttpResponse into a push-level outcome by reading the "header" object of its payload
 * into a flag, a result code and a message, with getters and JSON-style string forms for logs.
 * PushApiClient and the tag tasks call isSuccessful to choose a callback and getMessage for their
 * audit text.
 */
package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.util.ToStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a push server API call, read from the "header" of the response body.
 */
public class PushApiResponse {

    private boolean successful;

    private int code;

    private String message;

    private Throwable cause;

    public PushApiResponse(@NonNull HttpResponse httpResponse) {
        if (httpResponse.e()) {
            String responseBody = httpResponse.d();
            try {
                JSONObject rootJson = new JSONObject(responseBody);
                JSONObject headerJson = rootJson.getJSONObject("header");
                // All three header keys are required; a missing key or a wrong type throws
                // JSONException and yields code -3.
                this.successful = headerJson.getBoolean("isSuccessful");
                this.code = headerJson.getInt("resultCode");
                this.message = headerJson.getString("resultMessage");
            } catch (JSONException e) {
                // The response body could not be parsed
                this.successful = false;
                this.code = -3;
                this.message = e.getMessage();
                // cause is set only on this path; it stays null for parsed headers and for code
                // -4.
                this.cause = e;
            }

        } else {
            // The HTTP request itself did not succeed
            this.successful = false;
            this.code = -4;
            this.message = ToStringUtils.a(httpResponse);
        }
    }

    public String toJsonString(int indent) {
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("isSuccessful", this.successful)
                    .put("code", this.code)
                    .put("message", this.message)
                    .put("cause", this.cause);

            // Zero or a negative indent gives compact one-line output; toString asks for 2.
            if (indent <= 0) {
                return jsonObject.toString();
            }

            return jsonObject.toString(indent);
        } catch (JSONException e) {
            return toFallbackString();
        }
    }

    public Throwable getCause() {
        return this.cause;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccessful() {
        // Success depends only on resultCode being 0; the parsed isSuccessful flag feeds just the
        // string forms, so a header with isSuccessful true and resultCode 7 counts as a failure
        // here.
        return this.code == 0;
    }

    public String toFallbackString() {
        // Used when building the JSON fails; the same four fields are concatenated in the same
        // order, with message quoted as is and cause rendered by string concatenation.
        return "{"
                + "\"isSuccessful\" : " + this.successful
                + ",\"code\" : " + this.code
                + ",\"message\" : \"" + this.message + "\""
                + ", \"cause\" : " + this.cause
                + "}";
    }

    @Override
    @NonNull
    public String toString() {
        return toJsonString(2);
    }
}
