/*
 * The field is a string resource id, so a Context must resolve it to get the package name text.
 */
package common;

/**
 * Named resource ids of the shared-accounts service's client (SharingAccountServiceBinder).
 */
public final class AccountServiceResources {
    private AccountServiceResources() {
    }

    /**
     * The package of the app whose SharingAccountService holds the shared accounts.
     */
    public static int sharingAccountPackageName = com.dorvitro.connector.R.string.sharing_account_package_name;
}
