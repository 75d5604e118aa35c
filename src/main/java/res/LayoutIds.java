/*
 * Holds layout resource ids as static ints copied from the app's R.layout when the class loads, so
 * callers can inflate these layouts without importing R.
 */
package res;

/**
 * Layout ids of the login screens' view bindings.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static int tenantHistory = com.dorvitro.connector.R.layout.tenant_history;
    public static int flowLayout = com.dorvitro.connector.R.layout.flow_layout;
    public static int accountBottomList = com.dorvitro.connector.R.layout.account_bottom_list;
    public static int commonAppBarEditor = com.dorvitro.connector.R.layout.common_app_bar_editor;
}
