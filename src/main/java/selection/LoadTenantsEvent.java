package selection;

/**
 * Clear the tenant selection.
 */
public class LoadTenantsEvent implements ContactsConsumer {
}
