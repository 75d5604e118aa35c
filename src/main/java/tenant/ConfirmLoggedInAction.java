/*
 * Carries the string value given when the user confirmed the notice, set once in the constructor.
 */
package tenant;

/**
 * The user confirmed the already-signed-in notice of a tenant (its id).
 */
public class ConfirmLoggedInAction implements InfoItem {
    private final String email;

    public ConfirmLoggedInAction(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
