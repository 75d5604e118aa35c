/*
 * Checked exception that holds a BillingResult in a private mResult field.
 */
package com.cynovio.android.iap.google.billing;

import f.BillingResult;

public class BillingException extends Exception {
    private static final long serialVersionUID = -1035920662286062294L;

    private BillingResult mResult;
}
