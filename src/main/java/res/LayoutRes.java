/*
 * Holds the layout resource id of the select-account dialog, copied from R.layout when the class
 * loads.
 */
package res;

/**
 * Named layout resource ids used by the account rows, the profile icon and the dialogs.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static int selectAccountDialog = com.dorvitro.connector.R.layout.dialog_select_account;
}
