/*
 * Color values: two fixed numbers plus one copied from the generated R class.
 */
package resource;

public final class ColorRes2 {

    static public int viewIdColorA = 2131099697;
    static public int viewIdColorB = 2131100484;

    public static int profile_icon_color = com.dorvitro.connector.R.color.profile_icon_color;
}
