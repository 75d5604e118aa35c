package selection;

/**
 * The screen starts: show the tenants to pick from.
 */
public class LoadCurrentUserIntent implements ContactsConsumer {
}
