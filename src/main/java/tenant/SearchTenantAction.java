/*
 * Carries the code of the history entry the user picked, set once in the constructor.
 */
package tenant;

/**
 * The user picked a tenant from the history.
 */
public class SearchTenantAction implements InfoItem {
    private final String tenantCode;

    public SearchTenantAction(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }
}
