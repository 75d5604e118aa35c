package res;

/**
 * View ids of the message dialog and the profile icon.
 */
public final class IdResources {
    private IdResources() {
    }

    public static int title = com.dorvitro.connector.R.id.title;
    public static int message = com.dorvitro.connector.R.id.message;
    public static int button_positive = com.dorvitro.connector.R.id.button_positive;
    public static int button_negative = com.dorvitro.connector.R.id.button_negative;
    public static int profileImage = com.dorvitro.connector.R.id.profileImage;
    public static int profileBackground = com.dorvitro.connector.R.id.profileBackground;
}
