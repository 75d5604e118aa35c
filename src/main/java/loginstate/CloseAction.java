package loginstate;

/**
 * Close the sign-in.
 */
public class CloseAction implements Action {
}
