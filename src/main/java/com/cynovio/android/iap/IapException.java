/*
 * Checked exception that carries an IapResult in a private mResult field.
 */
package com.cynovio.android.iap;

import com.cynovio.android.iap.IapResult;

public class IapException extends Exception {
    private static final long serialVersionUID = -5986015274432632336L;

    private IapResult mResult;
}
