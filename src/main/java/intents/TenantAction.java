/*
 * An immutable action naming, by id, the tenant reported by the logout broadcast.
 */
package intents;

/**
 * A tenant was logged out elsewhere (the logout broadcast): the screen of that tenant's account
 * tells that it is logged out.
 */
public class TenantAction implements AccountInfoIntent {
    private final String tenantId;

    public TenantAction(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
