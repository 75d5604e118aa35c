/*
 * Carries only the id of a tenant that already has a valid session, set once in the constructor.
 */
package tenant;

/**
 * The tenant is one the user is signed in to already, with a valid session.
 */
public class TenantSelectedAction implements InfoItem {
    private final String tenantId;

    public TenantSelectedAction(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
