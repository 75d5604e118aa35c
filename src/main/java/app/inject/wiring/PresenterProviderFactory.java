/*
 * Factory that supplies the PreferenceController. get pulls the fragment and the view model from
 * their providers and hands both to SettingsPresenterModule.createPresenter.
 */
package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.ui.PreferenceController;
import app.ui.PreferencesFragment;
import viewmodel.AccountInfoViewModel;

public final class PresenterProviderFactory implements Factory<PreferenceController> {
  private final SettingsPresenterModule module;

  private final Provider<PreferencesFragment> fragmentProvider;

  private final Provider<AccountInfoViewModel> viewModelProvider;

  public PresenterProviderFactory(SettingsPresenterModule module,
      Provider<PreferencesFragment> fragmentProvider, Provider<AccountInfoViewModel> viewModelProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public PreferenceController get() {
    // There is no caching: each get resolves both providers again and builds and subscribes a new
    // presenter.
    return providePresenter(module, fragmentProvider.get(), viewModelProvider.get());
  }

  public static PresenterProviderFactory create(SettingsPresenterModule module,
      Provider<PreferencesFragment> fragmentProvider, Provider<AccountInfoViewModel> viewModelProvider) {
    return new PresenterProviderFactory(module, fragmentProvider, viewModelProvider);
  }

  public static PreferenceController providePresenter(
          SettingsPresenterModule module, PreferencesFragment fragment, AccountInfoViewModel viewModel) {
    // checkNotNullFromProvides throws if the module returns null, so a null presenter never leaves
    // this factory.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, viewModel));
  }
}
