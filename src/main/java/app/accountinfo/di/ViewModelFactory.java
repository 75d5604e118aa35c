/*
 * Supplies AccountInfoReducer by resolving the fragment and the middleware list and passing both
 * to AccountInfoModule.createViewModel. That method goes through ViewModelProvider, so repeated
 * get() calls for the same fragment return the reducer already stored there, even though a new
 * middleware list is resolved each time.
 */
package app.accountinfo.di;

import app.accountinfo.reducer.AccountInfoReducer;
import app.infoview.InfoViewState;
import app.state.result.UiResult;
import app.sync.account.AccountSyncFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import intents.AccountInfoIntent;
import java.util.List;
import middleware.Middleware;

public final class ViewModelFactory implements Factory<AccountInfoReducer> {
  private final AccountInfoModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  private final Provider<List<Middleware<AccountInfoIntent, UiResult, InfoViewState>>> middlewaresProvider;

  public ViewModelFactory(AccountInfoModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<List<Middleware<AccountInfoIntent, UiResult, InfoViewState>>> middlewaresProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.middlewaresProvider = middlewaresProvider;
  }

  @Override
  public AccountInfoReducer get() {
    // The middleware list provider runs on every call, building its middlewares even when the
    // stored reducer ignores them.
    return provideViewModel(module, fragmentProvider.get(), middlewaresProvider.get());
  }

  public static ViewModelFactory create(AccountInfoModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<List<Middleware<AccountInfoIntent, UiResult, InfoViewState>>> middlewaresProvider) {
    return new ViewModelFactory(module, fragmentProvider, middlewaresProvider);
  }

  public static AccountInfoReducer provideViewModel(AccountInfoModule module,
      AccountSyncFragment fragment,
      List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> middlewares) {
    // A null reducer becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createViewModel(fragment, middlewares));
  }
}
