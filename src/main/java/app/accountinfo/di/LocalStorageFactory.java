/*
 * Supplies CalendarLocalStore by passing the resolved fragment to
 * DataSourceModule.createLocalStorage, which wraps the fragment's context in a new
 * CalendarDatabaseStore. Each get() yields a separate store object.
 */
package app.accountinfo.di;

import app.sync.account.AccountSyncFragment;
import calendar.CalendarLocalStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalStorageFactory implements Factory<CalendarLocalStore> {
  private final DataSourceModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  public LocalStorageFactory(DataSourceModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CalendarLocalStore get() {
    return provideLocalStorage(module, fragmentProvider.get());
  }

  public static LocalStorageFactory create(DataSourceModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    return new LocalStorageFactory(module, fragmentProvider);
  }

  public static CalendarLocalStore provideLocalStorage(DataSourceModule module,
      AccountSyncFragment fragment) {
    // Throws NullPointerException instead of returning a null store.
    return Preconditions.checkNotNullFromProvides(module.createLocalStorage(fragment));
  }
}
