/*
 * Checked exception that holds a MobillResult, annotated non-null, in a private mResult field.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

public class MobillException extends Exception {
    private static final long serialVersionUID = 3909623645210498193L;

    @NonNull
    private MobillResult mResult;
}
