/*
 * Holds animation resource IDs in static int fields that are not final. enter and popExit copy
 * their values from another R class.
 */
package app.resources.ids;

/**
 * Animation resource IDs.
 */
public final class AnimIds {

    public static int anim0010 = 0x7f010010;
    public static int anim0011 = 0x7f010011;

    public static int enter = com.dorvitro.connector.R.anim.login_enter;
    public static int popExit = com.dorvitro.connector.R.anim.login_pop_exit;
}
