/*
 * Holds two string resource ids in static fields, and the private constructor keeps the class from
 * being instantiated.
 */
package app.resources.ids;

/**
 * Already-signed-in notices of the tenant code input (LoginCallbackImpl).
 */
public final class StringResIds {
    private StringResIds() {
    }

    public static int tenantCode = com.dorvitro.connector.R.string.account_already_logged_in_tenant_move_alert;
    public static int tenantUrl = com.dorvitro.connector.R.string.account_already_logged_in_tenant_alert;
}
