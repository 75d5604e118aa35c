/*
 * Factory for the ViewStateReducer of an AccountSelectionFragment. get() pulls the fragment, the
 * initial view state and the middleware list from its providers and hands them to
 * ViewModelModule.createViewModel. That method wraps the state and the list in a ViewModelFactory
 * and asks a ViewModelProvider scoped to the fragment for a ViewStateReducer. The factory, and so
 * the state and list passed in, are used only when the fragment's store does not yet hold that
 * view model; otherwise the existing instance is returned.
 */
package app.di2;

import app.account.selection.AccountSelectionFragment;
import account.selection.AccountSelectionViewState;
import result.LoginResult;
import app.session.intent.SessionIntent;
import app.viewmodel.ViewStateReducer;
import middleware.Middleware;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class ViewModelInstanceFactory implements Factory<ViewStateReducer> {
  private final ViewModelModule module;

  private final Provider<AccountSelectionFragment> fragmentProvider;

  private final Provider<AccountSelectionViewState> viewStateProvider;

  private final Provider<List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>>> adaptersProvider;

  public ViewModelInstanceFactory(ViewModelModule module,
      Provider<AccountSelectionFragment> fragmentProvider,
      Provider<AccountSelectionViewState> viewStateProvider,
      Provider<List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>>> adaptersProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewStateProvider = viewStateProvider;
    this.adaptersProvider = adaptersProvider;
  }

  public static ViewModelInstanceFactory create(ViewModelModule module,
      Provider<AccountSelectionFragment> fragmentProvider,
      Provider<AccountSelectionViewState> viewStateProvider,
      Provider<List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>>> adaptersProvider) {
    return new ViewModelInstanceFactory(module, fragmentProvider, viewStateProvider, adaptersProvider);
  }

  public static ViewStateReducer provide(ViewModelModule instance,
      AccountSelectionFragment fragment, AccountSelectionViewState state,
      List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> adapters) {
    // The module result passes through Preconditions.checkNotNull, the same guard every provide method
    // in this package uses.
    return Preconditions.checkNotNull(instance.createViewModel(fragment, state, adapters));
  }

  @Override
  public ViewStateReducer get() {
    // All three providers are called on every get(), even when an existing view model is returned
    // and their values go unused.
    return provide(module, fragmentProvider.get(), viewStateProvider.get(), adaptersProvider.get());
  }
}
