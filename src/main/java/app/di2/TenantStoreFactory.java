/*
 * Dagger factory for CalendarUseCase: each get() fetches a SessionRepository and passes it to
 * TenantModule.createTenantStore, which builds a new CalendarUseCase over it. checkNotNull rejects
 * a null result, and nothing is cached between calls.
 */
package app.di2;

import app.repository.SessionRepository;

import delegate.CalendarUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TenantStoreFactory implements Factory<CalendarUseCase> {
  private final TenantModule module;
  private final Provider<SessionRepository> mapperProvider;

  public TenantStoreFactory(
      TenantModule module,
      Provider<SessionRepository> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  public static TenantStoreFactory create(
      TenantModule module,
      Provider<SessionRepository> mapperProvider) {
    return new TenantStoreFactory(module, mapperProvider);
  }

  public static CalendarUseCase provide(
      TenantModule module,
      SessionRepository mapperProvider) {
    return Preconditions.checkNotNull(
        module.createTenantStore(mapperProvider));
  }

  @Override
  public CalendarUseCase get() {
    return provide(module, mapperProvider.get());
  }
}
