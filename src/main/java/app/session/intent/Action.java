/*
 * Holds the tenant id of the sign-in again, set once in the constructor and read back through
 * getTenantId.
 */
package app.session.intent;

/**
 * A picked account signs in again on its tenant's web sign-in.
 */
public final class Action implements SessionIntent {
    private final String tenantId;

    public Action(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
