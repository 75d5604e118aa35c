/*
 * Checked exception that holds a OneStoreResult in a private mResult field.
 */
package com.cynovio.android.iap.onestore.client.api;

public class OneStoreException extends Exception {
    private static final long serialVersionUID = 386342202617350440L;

    private OneStoreResult mResult;
}
