package intents;

/**
 * A sync of the account reported its status: read the account's sync settings again.
 */
public class SyncSettingsAction implements AccountInfoIntent {
}
