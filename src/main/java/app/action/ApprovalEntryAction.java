/*
 * Immutable view action; all three values are set once and only read through the getters.
 */
package app.action;

/**
 * The picked tenant is signed in to already: the notice to show, and whether it only confirms.
 */
public final class ApprovalEntryAction implements ViewAction {
    /**
     * The id of the tenant the notice is about.
     */
    private final String tenantId;
    private final String message;
    private final boolean confirmOnly;

    public ApprovalEntryAction(String tenantId, String message, boolean confirmOnly) {
        this.tenantId = tenantId;
        this.message = message;
        this.confirmOnly = confirmOnly;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMessage() {
        return message;
    }

    public boolean isConfirmOnly() {
        return confirmOnly;
    }
}
