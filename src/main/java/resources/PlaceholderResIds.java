package resources;

/**
 * Placeholders that images show while they load.
 */
public final class PlaceholderResIds {
    private PlaceholderResIds() {
    }

    public static int svgPlaceholder = com.dorvitro.connector.R.drawable.image_placeholder;
    public static int defaultPlaceholder = com.dorvitro.connector.R.drawable.image_placeholder;
}
