/*
 * Unchecked exception holding a request URL and error text; getMessage formats both because
 * super() gets no message, and the no-argument constructor fills both fields with empty strings.
 */
package com.dorvitro.connector.data.datasource.remote.dorvitro;

public class SyncAdapterAuthInvalidException extends RuntimeException {
    private final String requestUrl;
    private final String errorMessage;

    public SyncAdapterAuthInvalidException() {
        super();

        this.requestUrl = "";
        this.errorMessage = "";
    }


    @Override
    public String getMessage() {
        return "errorMessage : " + errorMessage + ", requestUrl : " + requestUrl;
    }

    public SyncAdapterAuthInvalidException(String requestUrl, String errorMessage) {
        super();

        this.requestUrl = requestUrl;
        this.errorMessage = errorMessage;
    }
}
