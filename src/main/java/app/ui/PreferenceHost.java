/*
 * Key-based preference lookup, typed by the caller, plus registration of an AccountInfoAction
 * callback.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import aboutaction.AccountInfoAction;

public interface PreferenceHost {
    <T extends Preference> T findPreference(@NonNull CharSequence key);

    void setCallback(@NonNull AccountInfoAction callback);
}
