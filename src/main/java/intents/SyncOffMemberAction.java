package intents;

/**
 * The server refused the member contacts: turn their sync off.
 */
public class SyncOffMemberAction implements AccountInfoIntent {
}
