package mainaction;

/**
 * The settings menu item: open About.
 */
public class SettingsAction implements AccountAction {
}
