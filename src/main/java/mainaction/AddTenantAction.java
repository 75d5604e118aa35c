package mainaction;

/**
 * The add button: pick a saved login that is not synced yet, or log in.
 */
public class AddTenantAction implements AccountAction {
}
