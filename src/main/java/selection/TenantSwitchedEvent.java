/*
 * Carries only the id of the picked tenant, set in the constructor, for switching to it.
 */
package selection;

/**
 * The picked tenant is one the user is signed in to already, with a valid session.
 */
public class TenantSwitchedEvent implements ContactsConsumer {
    private final String tenantId;

    public TenantSwitchedEvent(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
