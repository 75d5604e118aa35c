/*
 * Holds layout resource ids for the profile icon, the account item and the message dialog, each
 * copied from R.layout when the class first loads.
 */
package res;

/**
 * Named layout resource ids used by the account rows, the profile icon and the dialogs.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static int profileIcon = com.dorvitro.connector.R.layout.profile_icon;
    public static int accountItem = com.dorvitro.connector.R.layout.item_account;
    public static int dialog_message = com.dorvitro.connector.R.layout.dialog_message;
}
