/*
 * Wraps repositories in use cases, TenantRepository into AccountUseCase and ConfigRepository into
 * SyncUseCase, creating new instances on each call.
 */
package app.di3;

import app.repository.ConfigRepository;
import app.repository.TenantRepository;
import delegate.AccountUseCase;
import delegate.SyncUseCase;

public class PresenterModule {
  public AccountUseCase providePresenter(TenantRepository interactor) {
    return new AccountUseCase(interactor);
  }

  public SyncUseCase provideRouter(ConfigRepository useCase) {
    return new SyncUseCase(useCase);
  }
}
