package mainaction;

/**
 * Load the synced accounts (each start of the screen).
 */
public class LoadAccountsAction implements AccountAction {
}
