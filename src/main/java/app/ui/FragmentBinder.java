/*
 * Writes the controller into PreferencesFragment's package-private field from the same package.
 */
package app.ui;

public final class FragmentBinder {
    public static void inject(PreferencesFragment self, PreferenceController controller) {
        self.controller = controller;
    }
}
