/*
 * Unchecked exception with no fields or constructors of its own; callers tell it apart by its
 * class.
 */
package com.dorvitro.common.domain.error;

public final class DorvitroCommonDownloadFailedException extends RuntimeException {
}
