package mainaction;

/**
 * The login screen for a new account (the picker was cancelled).
 */
public class AddAccountAction implements AccountAction {
}
