/*
 * Three fixed drawable values plus one copied from the generated R class at class load.
 */
package resource;

public final class DrawableRes2 {
    public static int drawableA = 2131231006;
    public static int drawableB = 2131231007;
    public static int drawableC = 2131231128;

    public static int default_profile = com.dorvitro.connector.R.drawable.default_profile;
}
