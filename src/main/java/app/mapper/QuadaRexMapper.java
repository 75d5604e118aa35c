/*
 * Turns a server answer into a QuadaRexEntity. The status string is matched to a QuadaRexStatus
 * constant, and the request time is kept or replaced by an empty string. A device-limit status is
 * thrown instead of being returned.
 */
package app.mapper;

import com.dorvitro.common.account.data.model.response.ResponseQuadaRexStatus;
import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.domain.error.DeviceLimitedQuadaRexException;

import R.QuadaRexEntity;

/**
 * Reads the login-approval answers: the status name (REQUIRED, IN_PROGRESS, APPROVED, NOPE,
 * DEVICE_LIMITED; anything else counts as NOPE) and the request time.
 */
public class QuadaRexMapper {

    /**
     * DEVICE_LIMITED is thrown as DeviceLimitedQuadaRexException with the tenant's device count limit.
     */
    public QuadaRexEntity toQuadaRexStatus(ResponseQuadaRexStatus response) {
        // The status is parsed here and again below, and both parses give the same constant for
        // the same string.
        if (toStatus(response.getStatus()) == QuadaRexStatus.DEVICE_LIMITED) {
            throw new DeviceLimitedQuadaRexException(response.getApprovedMobileDeviceCountLimit());
        }
        return new QuadaRexEntity(toStatus(response.getStatus()), toRequestedAt(response.getRequestedAt()));
    }

    public String toRequestedAt(String requestedAt) {
        // A missing time becomes an empty string, so the entity never holds null for it.
        return requestedAt == null ? "" : requestedAt;
    }

    private static QuadaRexStatus toStatus(String status) {
        if (status != null) {
            for (QuadaRexStatus value : QuadaRexStatus.values()) {
                // Case is ignored, so "nope" matches NOPE.
                if (value.name().equalsIgnoreCase(status)) {
                    return value;
                }
            }
        }
        // This line is reached for a null status as well as for a name that matches no constant.
        return QuadaRexStatus.NOPE;
    }
}
