/*
 * Holds the URL string as given, fixed at construction and returned by getTenant.
 */
package app.error;

/**
 * The tenant's sign-in page is known: its URL.
 */
public class TenantResult implements Result {
    private final String tenant;

    public TenantResult(String tenant) {
        this.tenant = tenant;
    }

    public String getTenant() {
        return tenant;
    }
}
