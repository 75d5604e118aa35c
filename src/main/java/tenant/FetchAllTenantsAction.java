package tenant;

/**
 * The screen starts: show the tenants signed in to before (history).
 */
public class FetchAllTenantsAction implements InfoItem {
}
