package loginstate;

/**
 * The user refused a page whose certificate could not be checked.
 */
public class SslErrorAction implements Action {
}
