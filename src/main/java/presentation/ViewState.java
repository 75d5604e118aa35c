package presentation;

/**
 * Marker of a screen's view state, the value that a view model publishes and its view renders.
 */
public interface ViewState {
}
