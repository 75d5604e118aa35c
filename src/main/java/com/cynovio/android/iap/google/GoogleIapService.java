/*
 * Abstract service type with a package-private static factory, newService, that takes a non-null
 * IapConfig.
 */
package com.cynovio.android.iap.google;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapConfig;

public abstract class GoogleIapService {
    static GoogleIapService newService(@NonNull IapConfig config) {
        throw null;
    }
}
