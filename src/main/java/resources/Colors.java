/*
 * Holds one colour resource id, copied from R.color when the class loads.
 */
package resources;

/**
 * Colours of the tenant history items.
 */
public final class Colors {
    private Colors() {
    }

    public static int itemTextColorIdp = com.dorvitro.connector.R.color.login_item_text_idp;
}
