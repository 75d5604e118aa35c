/*
 * Gathers three string resource ids in static fields. The fields hold ids, not text, so callers
 * still resolve them through the app's resources.
 */
package app.resources.ids;

import com.dorvitro.connector.R;

public final class ResIdsGroup7 {

    /**
     * Subtitle of the tenant selection list.
     */
    public static int resIdA = R.string.tenant_selection_subtitle;

    /**
     * Title of the tenant selection list.
     */
    public static int resIdB = R.string.tenant_selection_title;

    /**
     * The type of the accounts that the groupware app itself keeps in the AccountManager.
     */
    public static int resIdS = R.string.app_account_type;
}
