/*
 * Supplies CalendarListProvider by handing the resolved fragment to
 * DataSourceModule.createContactsDataSource, which builds a CalDavCalendarProvider for the
 * fragment's account. A new provider is built on every get().
 */
package app.accountinfo.di;

import app.dorvitro.calendar.CalendarListProvider;
import app.sync.account.AccountSyncFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDavDataSourceFactory implements Factory<CalendarListProvider> {
  private final DataSourceModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  public CardDavDataSourceFactory(DataSourceModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CalendarListProvider get() {
    return provideContactsDataSource(module, fragmentProvider.get());
  }

  public static CardDavDataSourceFactory create(DataSourceModule module,
      Provider<AccountSyncFragment> fragmentProvider) {
    return new CardDavDataSourceFactory(module, fragmentProvider);
  }

  public static CalendarListProvider provideContactsDataSource(DataSourceModule module,
      AccountSyncFragment fragment) {
    // Null results from the module are rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createContactsDataSource(fragment));
  }
}
