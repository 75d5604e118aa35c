package resources;

/**
 * The attributes of the app bar's menu view (declare-styleable AppBarMenu).
 */
public final class StyleableResources {
    private StyleableResources() {
    }

    public static int[] AppBarMenu = com.dorvitro.connector.R.styleable.AppBarMenu;
    public static int AppBarMenu_icon = com.dorvitro.connector.R.styleable.AppBarMenu_icon;
}
