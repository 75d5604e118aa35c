/*
 * Creates a ManagedPreferences on construction and keeps it in a field.
 */
package com.dorvitro.repository.multitenant;

public class MultiTenantStore implements MultiTenantContract {

    private final ManagedPreferences managedPrefs;

    public MultiTenantStore() {
        managedPrefs = new ManagedPreferences();
    }
}
