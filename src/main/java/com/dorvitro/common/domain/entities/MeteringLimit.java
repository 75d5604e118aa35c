package com.dorvitro.common.domain.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * DorvitroMeteringLimitException carries a Set of these, so several limits can apply at once.
 */
public enum MeteringLimit {
    PERSONAL_OVER,
    PERSONAL_ALMOST_OVER,
    PROJECT_OVER,
    PROJECT_ALMOST_OVER,
    PUBLIC_OVER,
    PUBLIC_ALMOST_OVER;

    private static final EnumEntries<MeteringLimit> entries = EnumEntriesKt.enumEntries(values());
}
