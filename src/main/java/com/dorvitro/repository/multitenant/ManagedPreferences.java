/*
 * Opens an encrypted preference store under a fixed name, falling back to the alternative-named
 * store when the encrypted one cannot be created.
 */
package com.dorvitro.repository.multitenant;

import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.security.GeneralSecurityException;
import java.security.ProviderException;

public class ManagedPreferences {

    private static final String MANAGED_KEY = "com.dorvitro.repository.member.multitenant.managed.pref";

    private final Preferences prefs;

    /**
     * On success any existing alternative store is cleared; the fallback is taken only on
     * GeneralSecurityException or ProviderException.
     */
    ManagedPreferences() {
        Preferences temp;
        try {
            temp = BasePreferences.getCrypto(MANAGED_KEY);
            if (BasePreferences.get(MANAGED_KEY + ".alternative") != null) {
                BasePreferences.get(MANAGED_KEY + ".alternative").clear();
            }

        } catch (GeneralSecurityException | ProviderException e) {
            temp = BasePreferences.get(MANAGED_KEY + ".alternative");
        }
        prefs = temp;
    }

}
