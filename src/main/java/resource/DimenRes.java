/*
 * One fixed dimension value plus one copied from the generated R class.
 */
package resource;

public final class DimenRes {

    static public int dimenA = 2131165366;

    public static int profile_icon_size = com.dorvitro.connector.R.dimen.profile_icon_size;
}
