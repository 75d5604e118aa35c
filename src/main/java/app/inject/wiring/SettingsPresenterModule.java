/*
 * Creates the settings presenter and binds it to the view model in both directions. Preference
 * lookups go to the fragment, and preference callbacks become view model dispatches. Each emitted
 * view state is rendered by the presenter, with the fragment as the lifecycle owner of that
 * observation.
 */
package app.inject.wiring;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import app.about.AboutPresenter;
import app.about.ErrorMapperWrapper;
import app.ui.PreferenceController;
import app.ui.PreferenceHost;
import app.ui.PreferencesFragment;
import viewmodel.AccountInfoViewModel;
import aboutaction.AccountInfoAction;
import retry.Backoff;

public class SettingsPresenterModule {
    PreferenceController createPresenter(
            PreferencesFragment fragment, AccountInfoViewModel viewModel) {
        ErrorMapperWrapper errorMapperWrapper =
                new ErrorMapperWrapper(new Backoff());
        AboutPresenter presenter = new AboutPresenter(
                errorMapperWrapper,
                new PreferenceHost() {
                    @Override
                    public <T extends Preference> T findPreference(@NonNull CharSequence key) {
                        return fragment.findPreference(key);
                    }

                    @Override
                    public void setCallback(@NonNull AccountInfoAction preferenceCallback) {
                        viewModel.dispatch(preferenceCallback);
                    }
                }
        );
        // Every call adds another observer, so two calls for one fragment render each state into
        // two presenters.
        viewModel.getViewState().observe(fragment, presenter::render);
        return presenter;
    }
}
