package loginstate;

/**
 * An action of the web sign-in screen: sent by its view, or raised by one of its epics.
 */
public interface Action {
}
