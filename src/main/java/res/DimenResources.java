/*
 * Aliases the connector module's thumbnail size dimen id in a static field.
 */
package res;

/**
 * Named dimen resource ids used by the account rows, the profile icon and the dialogs.
 */
public final class DimenResources {
    private DimenResources() {
    }

    public static int thumbnailSize = com.dorvitro.connector.R.dimen.thumbnail_size;
}
