package intents;

/**
 * Apply: save the switches and the chosen calendars to the account.
 */
public class SyncStateRequest implements AccountInfoIntent {
}
