package intents;

/**
 * The server refused the personal contacts: turn their sync off.
 */
public class SyncOffPersonAction implements AccountInfoIntent {
}
