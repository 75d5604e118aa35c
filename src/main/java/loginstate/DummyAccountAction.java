package loginstate;

/**
 * The user confirmed the dummy-member notice.
 */
public class DummyAccountAction implements Action {
}
