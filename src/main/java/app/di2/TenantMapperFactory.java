/*
 * Dagger factory for SessionRepository: each get() takes an AccountRemoteApi from
 * repositoryProvider and passes it to TenantModule.createTenantMapper, which wraps it in a new
 * TenantStoreImpl. checkNotNull throws NullPointerException if the module returns null.
 */
package app.di2;

import app.account.AccountRemoteApi;
import app.repository.SessionRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TenantMapperFactory implements Factory<SessionRepository> {
  private final TenantModule module;
  private final Provider<AccountRemoteApi> repositoryProvider;

  public TenantMapperFactory(
      TenantModule module,
      Provider<AccountRemoteApi> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static TenantMapperFactory create(
      TenantModule module,
      Provider<AccountRemoteApi> repositoryProvider) {
    return new TenantMapperFactory(module, repositoryProvider);
  }

  public static SessionRepository provide(
      TenantModule module,
      AccountRemoteApi repositoryProvider) {
    return Preconditions.checkNotNull(
        module.createTenantMapper(repositoryProvider));
  }

  @Override
  public SessionRepository get() {
    return provide(module, repositoryProvider.get());
  }
}
