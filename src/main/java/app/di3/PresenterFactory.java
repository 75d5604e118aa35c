/*
 * Supplies AccountUseCase: get() reads a TenantRepository from its provider and passes it to
 * PresenterModule.providePresenter, which wraps it in a new AccountUseCase.
 */
package app.di3;

import app.repository.TenantRepository;
import delegate.AccountUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PresenterFactory implements Factory<AccountUseCase> {
  private final PresenterModule module;

  private final Provider<TenantRepository> interactor;

  public PresenterFactory(PresenterModule module,
      Provider<TenantRepository> interactor) {
    this.module = module;
    this.interactor = interactor;
  }

  public static PresenterFactory create(PresenterModule module,
      Provider<TenantRepository> interactor) {
    return new PresenterFactory(module, interactor);
  }

  public static AccountUseCase provide(PresenterModule module, TenantRepository interactor) {
    // Throws NullPointerException if providePresenter returns null; the static provide serves
    // callers that already have a repository.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(interactor));
  }

  @Override public AccountUseCase get() {
    return provide(module, interactor.get());
  }
}
