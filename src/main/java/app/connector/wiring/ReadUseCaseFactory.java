package app.connector.wiring;

import W5.c_2;
import W5.e_2;
import W5.f;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;

/**
 * Each get() pulls a delegate from delegateProvider and wraps it in a new read use case.
 */
public final class ReadUseCaseFactory implements c_2<ConnectorMainReadUseCase> {
  private final ConnectorMainReadModule module;

  private final f<ConnectorMainReadUseCase.MultiTenantReadDelegate> delegateProvider;

  public ReadUseCaseFactory(ConnectorMainReadModule module,
      f<ConnectorMainReadUseCase.MultiTenantReadDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public ConnectorMainReadUseCase get() {
    return provideReadUseCase(module, delegateProvider.get());
  }

  public static ReadUseCaseFactory create(ConnectorMainReadModule module,
      f<ConnectorMainReadUseCase.MultiTenantReadDelegate> delegateProvider) {
    return new ReadUseCaseFactory(module, delegateProvider);
  }

  /**
   * Static form that needs no factory instance. The module's use case is returned through e_2.f.
   */
  public static ConnectorMainReadUseCase provideReadUseCase(ConnectorMainReadModule module,
      ConnectorMainReadUseCase.MultiTenantReadDelegate multiTenantReadDelegate) {
    return e_2.f(module.createReadUseCase(multiTenantReadDelegate));
  }
}
