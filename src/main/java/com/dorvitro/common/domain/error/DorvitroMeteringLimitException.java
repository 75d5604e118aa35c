/*
 * Unchecked exception carrying a set of MeteringLimit values, which lets one failure report
 * several limits at once.
 */
package com.dorvitro.common.domain.error;

import com.dorvitro.common.domain.entities.MeteringLimit;

import java.util.Set;

public final class DorvitroMeteringLimitException extends RuntimeException {
    /**
     * Returned as is by getMeteringLimits, without a copy or a null check.
     */
    private Set<MeteringLimit> meteringLimits;

    public final Set<MeteringLimit> getMeteringLimits() {
        return this.meteringLimits;
    }
}
