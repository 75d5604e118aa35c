/*
 * Supplies DataUseCase: get() reads a ScopeRepository from its provider and passes it to
 * RouterProvider.provideRouter, which wraps it in a new DataUseCase.
 */
package app.di3;

import app.repository.ScopeRepository;
import delegate.DataUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouterFactory2 implements Factory<DataUseCase> {
  private final RouterProvider module;

  private final Provider<ScopeRepository> presenter;

  public RouterFactory2(RouterProvider module,
      Provider<ScopeRepository> presenter) {
    this.module = module;
    this.presenter = presenter;
  }

  public static RouterFactory2 create(RouterProvider module,
      Provider<ScopeRepository> presenter) {
    return new RouterFactory2(module, presenter);
  }

  public static DataUseCase provide(RouterProvider module, ScopeRepository presenter) {
    // Calls RouterProvider, not the PresenterModule method of the same name; a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRouter(presenter));
  }

  @Override public DataUseCase get() {
    return provide(module, presenter.get());
  }
}
