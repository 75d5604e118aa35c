/*
 * Dagger factory that resolves the seven sources a DorvitroAccountRepository needs (auth
 * repository, auth connector, local and remote contacts, calendar store, calendar list and account
 * settings) and hands them to AccountRepositoryModule. create() and the constructor only store the
 * providers. The work happens in get(), which calls the static provideRepository, so the same
 * assembly can also be run with values that are already resolved.
 */
package app.accountinfo.di;

import contacts.api.LocalContactsSource;
import contacts.api.RemoteContactsSource;

import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;

import account.AccountSettings;
import app.dorvitro.calendar.CalendarListProvider;
import auth.connector.AuthConnector;
import calendar.CalendarLocalStore;
import domain.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Provides DorvitroAccountRepository. Providers are stored unresolved. Each get() resolves all seven
 * and builds a new repository, so two calls never return the same instance.
 */
public final class AccountRepositoryFactory implements Factory<DorvitroAccountRepository> {
  /**
   * Module holding createRepository; the same instance serves every get() call.
   */
  private final AccountRepositoryModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthConnector> apiDomainSourceProvider;

  private final Provider<LocalContactsSource> localSourceProvider;

  private final Provider<RemoteContactsSource> remoteMemberContactsSourceProvider;

  private final Provider<CalendarLocalStore> calendarLocalStoreProvider;

  private final Provider<CalendarListProvider> calendarListSourceProvider;

  private final Provider<AccountSettings> accountSettingsProvider;

  /**
   * Keeps all providers unresolved, so constructing the factory builds none of its dependencies.
   */
  public AccountRepositoryFactory(AccountRepositoryModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthConnector> apiDomainSourceProvider,
      Provider<LocalContactsSource> localSourceProvider,
      Provider<RemoteContactsSource> remoteMemberContactsSourceProvider,
      Provider<CalendarLocalStore> calendarLocalStoreProvider,
      Provider<CalendarListProvider> calendarListSourceProvider,
      Provider<AccountSettings> accountSettingsProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiDomainSourceProvider = apiDomainSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.remoteMemberContactsSourceProvider = remoteMemberContactsSourceProvider;
    this.calendarLocalStoreProvider = calendarLocalStoreProvider;
    this.calendarListSourceProvider = calendarListSourceProvider;
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public DorvitroAccountRepository get() {
    // Java evaluates these arguments left to right, so the auth repository is resolved first and
    // account settings last. If any provider throws, no repository is created.
    return provideRepository(module, authRepositoryProvider.get(), apiDomainSourceProvider.get(), localSourceProvider.get(), remoteMemberContactsSourceProvider.get(), calendarLocalStoreProvider.get(), calendarListSourceProvider.get(), accountSettingsProvider.get());
  }

  /**
   * Static entry point for the component. It is equivalent to the constructor and resolves nothing
   * itself.
   */
  public static AccountRepositoryFactory create(AccountRepositoryModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthConnector> apiDomainSourceProvider,
      Provider<LocalContactsSource> localSourceProvider,
      Provider<RemoteContactsSource> remoteMemberContactsSourceProvider,
      Provider<CalendarLocalStore> calendarLocalStoreProvider,
      Provider<CalendarListProvider> calendarListSourceProvider,
      Provider<AccountSettings> accountSettingsProvider) {
    return new AccountRepositoryFactory(module, authRepositoryProvider, apiDomainSourceProvider, localSourceProvider, remoteMemberContactsSourceProvider, calendarLocalStoreProvider, calendarListSourceProvider, accountSettingsProvider);
  }

  public static DorvitroAccountRepository provideRepository(AccountRepositoryModule module,
      AuthRepository authRepository, AuthConnector apiDomainSource, LocalContactsSource localSource,
      RemoteContactsSource remoteMemberContactsSource, CalendarLocalStore calendarLocalStore,
      CalendarListProvider calendarListSource, AccountSettings accountSettings) {
    // checkNotNullFromProvides throws NullPointerException on a null repository instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(module.createRepository(authRepository, apiDomainSource, localSource, remoteMemberContactsSource, calendarLocalStore, calendarListSource, accountSettings));
  }
}
