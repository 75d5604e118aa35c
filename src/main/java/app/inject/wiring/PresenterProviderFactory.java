package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.ui.PreferenceController;
import app.ui.PreferencesFragment;
import viewmodel.AccountInfoViewModel;

public final class PresenterProviderFactory implements Factory<PreferenceController> {
  public static PreferenceController providePresenter(
          SettingsPresenterModule module, PreferencesFragment fragment, AccountInfoViewModel viewModel) {
    // Each call creates a new presenter and registers one more observer on the view state.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, viewModel));
  }
}
