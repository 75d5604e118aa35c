package loginstate;

/**
 * Dismiss the sign-in.
 */
public class DismissAction implements Action {
}
