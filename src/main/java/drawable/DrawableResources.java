/*
 * Exposes the back-arrow drawable resource id as a public static field.
 */
package drawable;

/**
 * Drawable resource ids.
 */
public final class DrawableResources {
    public static int backIcon = com.dorvitro.connector.R.drawable.ic_arrow_back_black_24;
}
