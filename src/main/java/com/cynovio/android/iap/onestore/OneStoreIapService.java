/*
 * Abstract service type with a package-private static factory, newService, that takes a non-null
 * IapConfig.
 */
package com.cynovio.android.iap.onestore;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapConfig;

public abstract class OneStoreIapService {
    static OneStoreIapService newService(@NonNull IapConfig config) {
        throw null;
    }
}
