/*
 * Holds the string resource id, not the string itself, that names the app's system account type.
 */
package config;

import com.dorvitro.connector.R;

public final class AccountResources {

    /**
     * The type of the app's CalDAV accounts in the AccountManager.
     */
    public static int accountType = R.string.account_type;
}
