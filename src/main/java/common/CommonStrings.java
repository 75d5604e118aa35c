/*
 * Republishes two string resource ids; errorMessage points at genericError under a different name.
 */
package common;

/**
 * Named string ids shared by the app's views.
 */
public final class CommonStrings {
    private CommonStrings() {
    }

    public static int disabled_suffix = com.dorvitro.connector.R.string.disabled_suffix;
    public static int errorMessage = com.dorvitro.connector.R.string.genericError;
}
