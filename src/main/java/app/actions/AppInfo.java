package app.actions;

public class AppInfo {
    /**
     * IntentActions reads this once, when it initializes: the app's package name, which
     * app.util.AppInfo knows once the app has started.
     */
    public static String packageName = app.util.AppInfo.getPackageName();
}
