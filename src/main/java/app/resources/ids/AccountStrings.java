/*
 * Keeps two string resource ids in static fields, so callers read the ids from here rather than
 * from the resource class.
 */
package app.resources.ids;

/**
 * String resources of the login screen's account selection.
 */
public final class AccountStrings {
    public static int retryAccountMessage = com.dorvitro.connector.R.string.account_selection_retry_message;
    public static int deleteAccountMessage = com.dorvitro.connector.R.string.account_selection_delete_message;
}
