/*
 * An unchecked exception type carrying no message or cause.
 */
package com.dorvitro.common.utils;

public final class RSAEncryptorException extends RuntimeException {
    public RSAEncryptorException() {
        super();
    }
}
