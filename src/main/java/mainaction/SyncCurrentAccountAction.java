package mainaction;

/**
 * A login finished: open the account of the current tenant.
 */
public class SyncCurrentAccountAction implements AccountAction {
}
