/*
 * Holds drawable ids to show while an image loads: a default placeholder and one for SVG images.
 */
package resources;

/**
 * Placeholders that image loads show until the image arrives.
 */
public final class PlaceholderResIds {
    private PlaceholderResIds() {
    }

    public static int defaultPlaceholder = com.dorvitro.connector.R.drawable.image_placeholder;
    public static int svgPlaceholder = com.dorvitro.connector.R.drawable.svg_placeholder;
}
