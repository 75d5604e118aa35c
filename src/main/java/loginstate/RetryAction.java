package loginstate;

/**
 * Go on again after a failed step.
 */
public class RetryAction implements Action {
}
