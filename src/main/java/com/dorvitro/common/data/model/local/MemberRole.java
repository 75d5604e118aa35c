/*
 * Enum of nine member roles, together with the Kotlin-style entries list that exposes them as an
 * immutable EnumEntries view.
 */
package com.dorvitro.common.data.model.local;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MemberRole {
    OWNER,
    ADMIN,
    MEMBER,
    SUB_MEMBER,
    GUEST,
    LEAVER,
    BOT,
    DUMMY,
    INBOUND_MEMBER;

    /**
     * Built once from values() when the class is initialised, so each getEntries call returns the
     * same list and allocates no new array.
     */
    private static final EnumEntries<MemberRole> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MemberRole> getEntries() {
        return $ENTRIES;
    }
}
