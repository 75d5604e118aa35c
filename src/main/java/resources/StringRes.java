/*
 * Holds string resource ids copied from R.string when the class loads. Callers turn an id into
 * text with getString. Two of the ids point at shared string names rather than login-prefixed
 * ones.
 */
package resources;

/**
 * Error messages of the tenant code input.
 */
public final class StringRes {
    private StringRes() {
    }

    public static int mailAppNotFound = com.dorvitro.connector.R.string.login_mail_app_not_found;
    public static int invalidDomain = com.dorvitro.connector.R.string.login_invalid_domain;
    public static int sslError = com.dorvitro.connector.R.string.login_ssl_error;
    public static int genericError = com.dorvitro.connector.R.string.genericError;
    public static int networkError = com.dorvitro.connector.R.string.networkError;
    public static int errorDetail = com.dorvitro.connector.R.string.login_error_detail;
}
