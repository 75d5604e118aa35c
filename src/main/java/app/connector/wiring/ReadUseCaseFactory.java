/*
 * Dagger factory for the read use case. get() takes a delegate from its provider and passes it
 * through the static provideReadUseCase to the module's createReadUseCase, throwing on a null
 * result.
 */
package app.connector.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;

public final class ReadUseCaseFactory implements Factory<ConnectorMainReadUseCase> {
  private final ConnectorMainReadModule module;

  private final Provider<ConnectorMainReadUseCase.MultiTenantReadDelegate> delegateProvider;

  public ReadUseCaseFactory(ConnectorMainReadModule module,
      Provider<ConnectorMainReadUseCase.MultiTenantReadDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public ConnectorMainReadUseCase get() {
    // The delegate provider is asked on each call, so repeated get() calls build new use cases
    // around whatever delegate that provider returns.
    return provideReadUseCase(module, delegateProvider.get());
  }

  public static ReadUseCaseFactory create(ConnectorMainReadModule module,
      Provider<ConnectorMainReadUseCase.MultiTenantReadDelegate> delegateProvider) {
    return new ReadUseCaseFactory(module, delegateProvider);
  }

  public static ConnectorMainReadUseCase provideReadUseCase(ConnectorMainReadModule module,
      ConnectorMainReadUseCase.MultiTenantReadDelegate multiTenantReadDelegate) {
    return Preconditions.checkNotNullFromProvides(module.createReadUseCase(multiTenantReadDelegate));
  }
}
