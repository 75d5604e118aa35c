/*
 * Carries the text the user submitted, as typed, set once in the constructor.
 */
package tenant;

/**
 * The user submitted a tenant code (or domain).
 */
public class NavigateToTenantAction implements InfoItem {
    private final String tenantCode;

    public NavigateToTenantAction(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }
}
