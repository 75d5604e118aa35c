/*
 * Checked IOException subtype that passes a reason, and optionally a cause, straight to
 * IOException.
 */
package com.dorvitro.common.domain.error;

import java.io.IOException;

public final class NetworkException extends IOException {
    public NetworkException(String reason) {
        super(reason);
    }

    public NetworkException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
