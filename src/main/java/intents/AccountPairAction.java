package intents;

/**
 * The screen is resumed: check the account's tenant and member and its push registration.
 */
public class AccountPairAction implements AccountInfoIntent {
}
