package loginstate;

/**
 * Go on to the next step.
 */
public class NextAction implements Action {
}
