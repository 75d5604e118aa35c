/*
 * Holds the layout resource id of the app bar menu, copied from R.layout.
 */
package resources;

/**
 * Layout of the app bar's menus.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static int appBarMenu = com.dorvitro.connector.R.layout.app_bar_menu;
}
