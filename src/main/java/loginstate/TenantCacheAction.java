package loginstate;

/**
 * Load the tenant's sign-in page again after a failed sign-in.
 */
public class TenantCacheAction implements Action {
}
