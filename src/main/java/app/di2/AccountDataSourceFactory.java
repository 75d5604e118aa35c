/*
 * Dagger factory for MemberRepository: every get() asks its provider for a TenantListSource and
 * hands it to AccountDataModule.createLocalDataSource, so each call yields a new
 * TenantListLocalDataSource. Preconditions.checkNotNull throws NullPointerException if the module
 * returns null. The static provide does the same with an instance already at hand.
 */
package app.di2;

import account.api.MemberRepository;

import com.dorvitro.common.account.data.datasource.local.TenantListLocalDataSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountDataSourceFactory implements Factory<MemberRepository> {
  private final AccountDataModule module;
  private final Provider<TenantListLocalDataSource.TenantListSource> providerField;

  public AccountDataSourceFactory(
      AccountDataModule module,
      Provider<TenantListLocalDataSource.TenantListSource> providerField) {
    this.module = module;
    this.providerField = providerField;
  }

  public static AccountDataSourceFactory create(
      AccountDataModule module,
      Provider<TenantListLocalDataSource.TenantListSource> providerField) {
    return new AccountDataSourceFactory(module, providerField);
  }

  public static MemberRepository provide(
      AccountDataModule module,
      TenantListLocalDataSource.TenantListSource providerField) {
    return Preconditions.checkNotNull(
        module.createLocalDataSource(providerField));
  }

  @Override
  public MemberRepository get() {
    return provide(module, providerField.get());
  }
}
