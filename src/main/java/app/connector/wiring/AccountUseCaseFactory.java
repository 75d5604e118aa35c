/*
 * Dagger factory that builds the account use case. get() pulls one logout delegate and one
 * check-me delegate from their providers and hands them, with the module, to the static
 * provideAccountUseCase, which asks the module to assemble the use case. The static create and
 * provide methods let generated component code build the factory, or call the module directly
 * without an instance.
 */
package app.connector.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;

public final class AccountUseCaseFactory implements Factory<ConnectorMainAccountUseCase> {
  private final ConnectorMainAccountModule module;

  private final Provider<ConnectorMainAccountUseCase.logoutDelegate> logoutDelegateProvider;

  private final Provider<ConnectorMainAccountUseCase.checkMeDelegate> checkMeDelegateProvider;

  public AccountUseCaseFactory(ConnectorMainAccountModule module,
      Provider<ConnectorMainAccountUseCase.logoutDelegate> logoutDelegateProvider,
      Provider<ConnectorMainAccountUseCase.checkMeDelegate> checkMeDelegateProvider) {
    this.module = module;
    this.logoutDelegateProvider = logoutDelegateProvider;
    this.checkMeDelegateProvider = checkMeDelegateProvider;
  }

  @Override
  public ConnectorMainAccountUseCase get() {
    // Both providers are asked on every call, so whether the delegates are shared depends on how
    // those providers are scoped.
    return provideAccountUseCase(module, logoutDelegateProvider.get(), checkMeDelegateProvider.get());
  }

  public static AccountUseCaseFactory create(ConnectorMainAccountModule module,
      Provider<ConnectorMainAccountUseCase.logoutDelegate> logoutDelegateProvider,
      Provider<ConnectorMainAccountUseCase.checkMeDelegate> checkMeDelegateProvider) {
    return new AccountUseCaseFactory(module, logoutDelegateProvider, checkMeDelegateProvider);
  }

  public static ConnectorMainAccountUseCase provideAccountUseCase(
      ConnectorMainAccountModule module, ConnectorMainAccountUseCase.logoutDelegate logoutDelegate,
      ConnectorMainAccountUseCase.checkMeDelegate checkMeDelegate) {
    // checkNotNullFromProvides throws if the module returns null, so a null use case fails here
    // rather than at its first use.
    return Preconditions.checkNotNullFromProvides(module.createAccountUseCase(logoutDelegate, checkMeDelegate));
  }
}
