/*
 * Pairs the tenant whose approval is already requested with the time of that request; the
 * constructor's requestedAt argument is stored as sessionValue and read back through
 * getSessionValue, so both names refer to the same value.
 */
package app.session.intent;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

/**
 * The login approval of a picked account was asked for already: the pending screen opens with the
 * time of the request.
 */
public final class TenantApprovedIntent implements SessionIntent {
    private final ApprovalTenant tenant;
    private final String sessionValue;

    public TenantApprovedIntent(ApprovalTenant tenant, String requestedAt) {
        this.tenant = tenant;
        this.sessionValue = requestedAt;
    }

    public ApprovalTenant getTenant() {
        return tenant;
    }

    /** The time the approval was requested at. */
    public String getSessionValue() {
        return sessionValue;
    }
}
