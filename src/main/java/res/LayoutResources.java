package res;

/**
 * Layouts of the message dialog and the profile icon.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static int dialog_message = com.dorvitro.connector.R.layout.dialog_message;
    public static int profileIcon = com.dorvitro.connector.R.layout.profile_icon;
}
