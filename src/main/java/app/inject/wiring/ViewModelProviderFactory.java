/*
 * Factory for AccountInfoViewModel. get resolves the fragment and the middleware list and passes
 * both to AccountInfoModule.provideViewModel.
 */
package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.ui.PreferencesFragment;
import viewmodel.AccountInfoViewModel;
import aboutaction.AccountInfoAction;
import abouteffect.AccountInfoEffect;
import about.state.AboutViewState;
import middleware.Middleware;

import java.util.List;

public final class ViewModelProviderFactory implements Factory<AccountInfoViewModel> {
  private final AccountInfoModule module;

  private final Provider<PreferencesFragment> fragmentProvider;

  private final Provider<List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>>> processorListProvider;

  public ViewModelProviderFactory(AccountInfoModule module,
      Provider<PreferencesFragment> fragmentProvider,
      Provider<List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>>> processorListProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.processorListProvider = processorListProvider;
  }

  @Override
  public AccountInfoViewModel get() {
    // Both providers are resolved on every call before the module is asked, so a new middleware
    // list is built each time.
    return provideViewModel(module, fragmentProvider.get(), processorListProvider.get());
  }

  public static ViewModelProviderFactory create(AccountInfoModule module,
      Provider<PreferencesFragment> fragmentProvider,
      Provider<List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>>> processorListProvider) {
    return new ViewModelProviderFactory(module, fragmentProvider, processorListProvider);
  }

  public static AccountInfoViewModel provideViewModel(
          AccountInfoModule module,
          PreferencesFragment fragment,
          List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> processorList) {
    // A null view model makes checkNotNullFromProvides throw here rather than at the injection
    // site.
    return Preconditions
            .checkNotNullFromProvides(module.provideViewModel(fragment, processorList));
  }
}
