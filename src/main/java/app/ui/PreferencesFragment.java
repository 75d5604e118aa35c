/*
 * Preference screen that inflates its hierarchy from an XML resource and then hands it to an
 * injected PreferenceController to bind.
 */
package app.ui;

import dagger.android.support.AndroidSupportInjection;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;

import resource.R;

public class PreferencesFragment extends PreferenceFragmentCompat {
    // Set through FragmentBinder during injection.
    PreferenceController controller;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so controller is already set when
        // onCreatePreferences, called later during onCreate, uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        controller.bindPreferences();
    }
}
