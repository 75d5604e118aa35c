package tenant;

/**
 * An action of the tenant code input screen: sent by its view, or raised by one of its
 * middlewares.
 */
public interface InfoItem {
}
