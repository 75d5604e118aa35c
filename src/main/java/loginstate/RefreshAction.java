package loginstate;

/**
 * The member of the sign-in was written to the device.
 */
public class RefreshAction implements Action {
}
