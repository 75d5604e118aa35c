/*
 * Aliases view ids from the connector module's layouts in static fields, one for each view that
 * the rows, the icon and the dialogs look up.
 */
package res;

/**
 * Named id resource ids used by the account rows, the profile icon and the dialogs.
 */
public final class IdResources {
    private IdResources() {
    }

    /**
     * The values are read when the class initializes. Because the fields are not final, the
     * compiler does not treat them as constants, so they cannot label switch cases.
     */
    public static int profileImage = com.dorvitro.connector.R.id.profileImage;
    public static int profileBackground = com.dorvitro.connector.R.id.profileBackground;
    public static int thumbnail = com.dorvitro.connector.R.id.thumbnail;
    public static int check = com.dorvitro.connector.R.id.check;
    public static int title = com.dorvitro.connector.R.id.title;
    public static int subtitle = com.dorvitro.connector.R.id.subtitle;
    public static int icon = com.dorvitro.connector.R.id.icon;
    public static int badge = com.dorvitro.connector.R.id.badge;
    public static int count = com.dorvitro.connector.R.id.count;
    /**
     * Shares its name with DrawableResources.delete but holds a view id.
     */
    public static int delete = com.dorvitro.connector.R.id.delete;
    public static int divider = com.dorvitro.connector.R.id.divider;
    public static int itemActionView = com.dorvitro.connector.R.id.itemActionView;
    public static int recyclerView = com.dorvitro.connector.R.id.recyclerView;
    public static int emptyView = com.dorvitro.connector.R.id.emptyView;
    public static int cancelButton = com.dorvitro.connector.R.id.cancelButton;
    public static int message = com.dorvitro.connector.R.id.message;
    /**
     * Named exactly like the resource ids button_positive and button_negative.
     */
    public static int button_positive = com.dorvitro.connector.R.id.button_positive;
    public static int button_negative = com.dorvitro.connector.R.id.button_negative;
}
