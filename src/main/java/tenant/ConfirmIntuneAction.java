package tenant;

/**
 * The user confirmed the notice that the tenant's domain is for the Intune app.
 */
public class ConfirmIntuneAction implements InfoItem {
}
