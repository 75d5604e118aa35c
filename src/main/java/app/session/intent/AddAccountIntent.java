package app.session.intent;

/**
 * The account selection screen's add button: a new account is signed in from the tenant input.
 */
public final class AddAccountIntent implements SessionIntent {}
