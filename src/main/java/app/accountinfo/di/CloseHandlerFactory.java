/*
 * Supplies the PreferenceStore close handler by passing the resolved fragment to
 * AccountInfoModule.createCloseHandler. The handler captures that fragment, so closing later acts
 * on whichever activity the fragment is attached to at that time.
 */
package app.accountinfo.di;

import app.sync.account.AccountSyncFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import store.PreferenceStore;

public final class CloseHandlerFactory implements Factory<PreferenceStore> {
  private final AccountInfoModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  public CloseHandlerFactory(AccountInfoModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PreferenceStore get() {
    return provideCloseHandler(module, fragmentProvider.get());
  }

  public static CloseHandlerFactory create(AccountInfoModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    return new CloseHandlerFactory(module, fragmentProvider);
  }

  public static PreferenceStore provideCloseHandler(AccountInfoModule module,
      AccountSyncFragment fragment) {
    // checkNotNullFromProvides turns a null handler into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createCloseHandler(fragment));
  }
}
