package app.error;

/**
 * A result of the web sign-in screen's epics, folded into its view state by ViewStateReducer.
 */
public interface Result {
}
