package intents;

/**
 * Background check, step 3: read the account's access token.
 */
public class AccessTokenAction implements AccountInfoIntent {
}
