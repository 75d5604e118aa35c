/*
 * Dagger factory for the TenantListSource that feeds the local tenant data source: each get()
 * takes an AccountService and has AccountDataModule.createLoginTypeProvider wrap it in a lambda.
 * Building the source starts no request; loading happens only when the returned source is called.
 * checkNotNull rejects a null result.
 */
package app.di2;

import service.AccountService;

import com.dorvitro.common.account.data.datasource.local.TenantListLocalDataSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalDataSourceFactory implements Factory<TenantListLocalDataSource.TenantListSource> {
  private final AccountDataModule module;
  private final Provider<AccountService> accountProvider;

  public LocalDataSourceFactory(
      AccountDataModule module,
      Provider<AccountService> accountProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
  }

  public static LocalDataSourceFactory create(
      AccountDataModule module,
      Provider<AccountService> accountProvider) {
    return new LocalDataSourceFactory(module, accountProvider);
  }

  public static TenantListLocalDataSource.TenantListSource provide(
      AccountDataModule module,
      AccountService accountProvider) {
    return Preconditions.checkNotNull(
        module.createLoginTypeProvider(accountProvider));
  }

  @Override
  public TenantListLocalDataSource.TenantListSource get() {
    return provide(module, accountProvider.get());
  }
}
