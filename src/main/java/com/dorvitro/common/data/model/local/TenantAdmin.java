package com.dorvitro.common.data.model.local;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Two-value enum whose constants are also exposed through a Kotlin EnumEntries list built once
 * from values().
 */
public enum TenantAdmin {
    TENANT,
    ORG;

    /**
     * Built once at class initialisation, so getEntries hands back the same shared list on every
     * call.
     */
    private static final EnumEntries<TenantAdmin> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TenantAdmin> getEntries() {
        return $ENTRIES;
    }
}
