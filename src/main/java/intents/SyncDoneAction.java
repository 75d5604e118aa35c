package intents;

/**
 * Turn the account's sync off: log out of it and remove it.
 */
public class SyncDoneAction implements AccountInfoIntent {
}
