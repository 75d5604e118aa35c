package com.dorvitro.error;

import java.io.IOException;

/**
 * 네트워크 연결관련 exception
 */
public final class NetworkException extends IOException {

    /**
     * Constructs a new {@code NetworkException} with the current stack trace and the specified detail message.
     *
     * @param detailMessage
     *            the detail message for this exception.
     */
    public NetworkException(String detailMessage) {
        // As an IOException, this is caught by existing IOException handlers, so network failures
        // need no separate catch.
        super(detailMessage);
    }

    /**
     * Constructs a new {@code NetworkException} with the current stack trace, the specified detail message and the
     * specified cause.
     *
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception.
     */
    public NetworkException(String message, Throwable cause) {
        // Keeping the cause preserves the underlying failure and its stack trace.
        super(message, cause);
    }
}
