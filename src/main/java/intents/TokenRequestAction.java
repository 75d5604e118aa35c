package intents;

/**
 * The access token was refused: request a new one.
 */
public class TokenRequestAction implements AccountInfoIntent {
}
