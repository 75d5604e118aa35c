/*
 * Supplies SyncStatusView by resolving the fragment and the AccountInfoReducer and passing both to
 * AccountInfoViewModule.createView. Nothing is cached: each get() inflates a new view and
 * subscribes it to the reducer's state again. Calling get() more than once therefore leaves
 * several views rendering the same state.
 */
package app.accountinfo.di;

import app.accountinfo.reducer.AccountInfoReducer;
import app.sync.account.AccountSyncFragment;
import app.sync.account.SyncStatusView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountInfoViewFactory implements Factory<SyncStatusView> {
  private final AccountInfoViewModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  private final Provider<AccountInfoReducer> viewModelProvider;

  public AccountInfoViewFactory(AccountInfoViewModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<AccountInfoReducer> viewModelProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SyncStatusView get() {
    return provideView(module, fragmentProvider.get(), viewModelProvider.get());
  }

  public static AccountInfoViewFactory create(AccountInfoViewModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<AccountInfoReducer> viewModelProvider) {
    return new AccountInfoViewFactory(module, fragmentProvider, viewModelProvider);
  }

  public static SyncStatusView provideView(AccountInfoViewModule module,
      AccountSyncFragment fragment, AccountInfoReducer viewModel) {
    // Throws NullPointerException if createView returns null, so injected views are never null.
    return Preconditions.checkNotNullFromProvides(module.createView(fragment, viewModel));
  }
}
