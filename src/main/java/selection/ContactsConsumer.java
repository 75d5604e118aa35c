package selection;

/**
 * An action of the tenant selection screen: sent by its view, or raised by one of its middlewares.
 */
public interface ContactsConsumer {
}
