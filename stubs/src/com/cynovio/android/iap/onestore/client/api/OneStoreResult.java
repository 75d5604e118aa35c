// Stand-in for the maker's SDK enum com.cynovio.android.iap.onestore.client.api.OneStoreResult (missing from the
// project), written from its callers ProxyLoginActivity, ProxyPurchaseActivity and OneStoreException.
package com.cynovio.android.iap.onestore.client.api;

/**
 * The ONE store's answer to a sign-in or purchase screen, with the response code that the relay
 * activities broadcast under "response_code_key".
 */
public enum OneStoreResult {
    RESULT_OK(0),
    RESULT_USER_CANCELED(1),
    RESULT_ERROR(6);

    private final int responseCode;

    OneStoreResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
