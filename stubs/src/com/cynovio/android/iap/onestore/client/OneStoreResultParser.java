// Stand-in for the maker's SDK class com.cynovio.android.iap.onestore.client.OneStoreResultParser (missing from the
// project), written from its callers ProxyLoginActivity and ProxyPurchaseActivity.
package com.cynovio.android.iap.onestore.client;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.cynovio.android.iap.onestore.client.api.OneStoreResult;

/**
 * Reads the store screen's answer: its response code under "responseCode". No answer, or a code
 * that is none of OneStoreResult's, is RESULT_ERROR.
 */
public final class OneStoreResultParser {

    private OneStoreResultParser() {
    }

    public static OneStoreResult parse(@Nullable Intent data) {
        if (data == null) {
            return OneStoreResult.RESULT_ERROR;
        }
        final int responseCode = data.getIntExtra("responseCode", OneStoreResult.RESULT_ERROR.getResponseCode());
        for (OneStoreResult result : OneStoreResult.values()) {
            if (result.getResponseCode() == responseCode) {
                return result;
            }
        }
        return OneStoreResult.RESULT_ERROR;
    }
}
