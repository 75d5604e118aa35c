/*
 * Supplies SyncUseCase: get() reads a ConfigRepository from its provider and passes it to
 * PresenterModule.provideRouter, which wraps it in a new SyncUseCase.
 */
package app.di3;

import app.repository.ConfigRepository;
import delegate.SyncUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouterFactory implements Factory<SyncUseCase> {
  private final PresenterModule module;

  private final Provider<ConfigRepository> interactor;

  public RouterFactory(PresenterModule module,
      Provider<ConfigRepository> interactor) {
    this.module = module;
    this.interactor = interactor;
  }

  public static RouterFactory create(PresenterModule module,
      Provider<ConfigRepository> interactor) {
    return new RouterFactory(module, interactor);
  }

  public static SyncUseCase provide(PresenterModule module, ConfigRepository interactor) {
    // A null from provideRouter becomes a NullPointerException; the static provide serves callers
    // already holding a repository.
    return Preconditions.checkNotNullFromProvides(module.provideRouter(interactor));
  }

  @Override public SyncUseCase get() {
    return provide(module, interactor.get());
  }
}
