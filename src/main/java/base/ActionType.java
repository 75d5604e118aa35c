package base;

/**
 * Marker of the actions (intents) that a screen's view dispatches and its middlewares handle.
 */
public interface ActionType {
}
