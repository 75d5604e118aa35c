/*
 * Holds the enter and pop-exit animation resource ids, copied from R.anim, to hand to fragment
 * transactions.
 */
package resources;

/**
 * Animations of the login screens' fragment transactions.
 */
public final class Anims {
    private Anims() {
    }

    public static int enter = com.dorvitro.connector.R.anim.login_enter;
    public static int popExit = com.dorvitro.connector.R.anim.login_pop_exit;
}
