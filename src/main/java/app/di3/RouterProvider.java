/*
 * Wraps a ScopeRepository in a new DataUseCase on each call.
 */
package app.di3;

import app.repository.ScopeRepository;
import delegate.DataUseCase;

public class RouterProvider {
  DataUseCase provideRouter(ScopeRepository interactor) {
    return new DataUseCase(interactor);
  }
}
