/*
 * Supplies TenantApi: get() takes a TenantRetrofitService from its provider and passes it to
 * LoginDataModule.provideLoginUseCase, which wraps it in a new TenantApiImpl.
 */
package app.di3;

import app.account.TenantApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import remote.TenantRetrofitService;

public final class LoginUseCaseFactory implements Factory<TenantApi> {
  private final LoginDataModule module;

  private final Provider<TenantRetrofitService> service;

  public LoginUseCaseFactory(LoginDataModule module,
      Provider<TenantRetrofitService> service) {
    this.module = module;
    this.service = service;
  }

  public static LoginUseCaseFactory create(LoginDataModule module,
      Provider<TenantRetrofitService> service) {
    return new LoginUseCaseFactory(module, service);
  }

  public static TenantApi provide(LoginDataModule module, TenantRetrofitService service) {
    // A null result from provideLoginUseCase is turned into a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(module.provideLoginUseCase(service));
  }

  @Override public TenantApi get() {
    // The service is fetched from its provider on each call.
    return provide(module, service.get());
  }
}
