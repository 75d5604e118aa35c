/*
 * A ContactsConsumer message that carries only the picked tenant's id, fixed at construction.
 */
package input;

import selection.ContactsConsumer;

/**
 * The user confirmed the already-signed-in notice of a picked tenant (its id).
 */
public class HideLoadingAction implements ContactsConsumer {
    private final String tenantId;

    public HideLoadingAction(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
