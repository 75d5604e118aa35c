package intents;

/**
 * Background check, step 2: read the account's auth prefix (tenant code/user code).
 */
public class AccountNameChangeAction implements AccountInfoIntent {
}
