package tenant;

/**
 * Clear the tenant list.
 */
public class ClearTenantsAction implements InfoItem {
}
