package loginstate;

/**
 * Load the tenant's sign-in page again, leaving the one-time-password setting page.
 */
public class TenantRemoteAction implements Action {
}
