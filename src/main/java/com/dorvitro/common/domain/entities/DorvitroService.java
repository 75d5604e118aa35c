/*
 * Enum of nine service kinds, with a private EnumEntries list built once from values().
 */
package com.dorvitro.common.domain.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DorvitroService {
    PROJECT,
    MAIL,
    CALENDAR,
    DRIVE,
    WIKI,
    MESSENGER,
    WORKFLOW,
    BOARD,
    RESOURCE_RESERVATION;

    private static final EnumEntries<DorvitroService> entries = EnumEntriesKt.enumEntries(values());
}
