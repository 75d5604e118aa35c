/*
 * Holds string resource ids for the web sign-in screen: SSL and dummy-account messages, a reload
 * label for the toolbar's right button, a notice, and a bottom guide format.
 */
package resources;

/**
 * Strings of the web sign-in screen.
 */
public final class Strings {
    private Strings() {
    }

    public static int sslErrorMessage = com.dorvitro.connector.R.string.login_ssl_error_message;
    public static int dummyAccountMessage = com.dorvitro.connector.R.string.login_dummy_account_message;
    public static int toolbarRightButton = com.dorvitro.connector.R.string.login_reload;
    public static int noticeMessage = com.dorvitro.connector.R.string.login_notice_message;
    public static int bottomGuideFormat = com.dorvitro.connector.R.string.approval_bottom_guide_format;
}
