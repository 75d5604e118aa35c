package intents;

/**
 * The account info is shown: read the account's name and start the background check of its sync sources.
 */
public class AccountNameAction implements AccountInfoIntent {
}
