/*
 * Holds the field text as given, and it is final, so each new text needs a new action.
 */
package app.login;

/**
 * The text to put in the tenant code field.
 */
public class TenantCodeInputAction implements ItemParams {
    private final String tenantCode;

    public TenantCodeInputAction(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }
}
