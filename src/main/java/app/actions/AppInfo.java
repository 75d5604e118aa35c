package app.actions;

public class AppInfo {
    /**
     * IntentActions reads this once, when it initializes; assign it before then.
     */
    public static String packageName;
}
