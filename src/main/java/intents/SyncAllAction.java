package intents;

/**
 * Sync now: request the contacts and calendar sync of the account.
 */
public class SyncAllAction implements AccountInfoIntent {
}
