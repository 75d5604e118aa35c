/*
 * Holds view ids copied from R.id when the class loads. A lookup by one of these ids answers null
 * on any inflated view whose layout does not declare that id.
 */
package resources;

/**
 * View ids of the app bar's menus.
 */
public final class IdResources {
    private IdResources() {
    }

    public static int icon = com.dorvitro.connector.R.id.icon;
    public static int container = com.dorvitro.connector.R.id.container;
    public static int title = com.dorvitro.connector.R.id.title;
    public static int badge = com.dorvitro.connector.R.id.badge;
    public static int flag = com.dorvitro.connector.R.id.flag;
    public static int profileIcon = com.dorvitro.connector.R.id.profileIcon;
}
