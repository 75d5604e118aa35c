/*
 * Checked exception that declares only a serialization version identifier and adds no state.
 */
package com.cynovio.android.iap.mobill;

public class MobillTraceException extends Exception {
    private static final long serialVersionUID = -844212758034114198L;
}
