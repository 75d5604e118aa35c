/*
 * Holds the attribute arrays and indexes used to read custom XML attributes. An array field is
 * passed to obtainStyledAttributes. The matching underscore field is the index of one attribute
 * inside the returned TypedArray.
 */
package resources;

/**
 * The attributes of the app bar's menu view (declare-styleable AppBarMenu) and of the views whose height is capped.
 */
public final class StyleableResources {
    private StyleableResources() {
    }

    public static int[] AppBarMenu = com.dorvitro.connector.R.styleable.AppBarMenu;
    /**
     * This is an index into the AppBarMenu array, not an attribute id, so it is only valid with a
     * TypedArray obtained from that array.
     */
    public static int AppBarMenu_icon = com.dorvitro.connector.R.styleable.AppBarMenu_icon;
    public static int[] MaxHeightScrollView = com.dorvitro.connector.R.styleable.MaxHeightScrollView;
    public static int MaxHeightScrollView_maxHeight = com.dorvitro.connector.R.styleable.MaxHeightScrollView_maxHeight;
    /**
     * Each maxHeight index is paired with its own array, so it must be read from the TypedArray of
     * the matching array.
     */
    public static int[] MaxHeightRecyclerView = com.dorvitro.connector.R.styleable.MaxHeightRecyclerView;
    public static int MaxHeightRecyclerView_maxHeight = com.dorvitro.connector.R.styleable.MaxHeightRecyclerView_maxHeight;
}
