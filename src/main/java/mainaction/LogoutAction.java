package mainaction;

/**
 * An account was logged out elsewhere: load the list again.
 */
public class LogoutAction implements AccountAction {
}
