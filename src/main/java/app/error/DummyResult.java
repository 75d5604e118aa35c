package app.error;

/**
 * The member who signed in is a dummy member, who may not use the app.
 */
public class DummyResult implements Result {
}
