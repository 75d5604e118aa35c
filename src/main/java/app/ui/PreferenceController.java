/*
 * Implementations put their preference setup in bindPreferences; the interface holds no state and
 * fixes no return value.
 */
package app.ui;

/**
 * Drives the preferences of a PreferencesFragment once its XML tree is loaded.
 */
public interface PreferenceController {
    void bindPreferences();
}
