/*
 * Unchecked exception that keeps a location string in a private field.
 */
package com.dorvitro.common.domain.error;

public final class DorvitroPageMovedTemporarilyException extends RuntimeException {
    private String location;
}
