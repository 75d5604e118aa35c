package mainaction;

/**
 * No saved login to pick: go on to the login screen.
 */
public class IdleAction implements AccountAction {
}
