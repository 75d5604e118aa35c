package intents;

/**
 * Log out of the account whose session ended, and answer the main screen that it needs a login.
 */
public class LogoutAction implements AccountInfoIntent {
}
