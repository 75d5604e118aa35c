/*
 * Holds one style resource id, copied from R.style, for applying a text appearance.
 */
package resources;

/**
 * Text appearance of the tenant history items.
 */
public final class Styles {
    private Styles() {
    }

    public static int itemTextAppearance = com.dorvitro.connector.R.style.LoginHistoryItemText;
}
