/*
 * Unchecked exception holding an error code, error text and URL; getMessage builds its whole text
 * from these three fields, since no message is passed to the superclass.
 */
package com.dorvitro.connector.data.datasource.remote.dorvitro;

public class DCException extends RuntimeException {
    private final int errorCode;
    private final String errorMessage;
    private final String url;

    public DCException(int errorCode, String errorMessage, String url) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.url = url;
    }

    @Override
    public String getMessage() {
        return "errorCode : " + errorCode + ", errorMessage : " + errorMessage + ", url : " + url;
    }
}
