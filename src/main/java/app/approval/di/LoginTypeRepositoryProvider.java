/*
 * Supplies a LoginTypeProvider. get() resolves an AccountService, and the module wraps it in a
 * lookup that finds a tenant's login type by tenant id and member id. The module's result is
 * null-checked before it is returned.
 */
package app.approval.di;

import service.AccountService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import logintype.LoginTypeProvider;

public final class LoginTypeRepositoryProvider implements Factory<LoginTypeProvider> {
  private final QuadaRexModule module;

  private final Provider<AccountService> accountServiceProvider;

  public LoginTypeRepositoryProvider(QuadaRexModule module,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public LoginTypeProvider get() {
    return provideLoginTypeRepository(module, accountServiceProvider.get());
  }

  public static LoginTypeRepositoryProvider create(QuadaRexModule module,
      Provider<AccountService> accountServiceProvider) {
    return new LoginTypeRepositoryProvider(module, accountServiceProvider);
  }

  public static LoginTypeProvider provideLoginTypeRepository(QuadaRexModule instance,
      AccountService accountService) {
    // The lambda returned by the module captures this AccountService, so every later lookup
    // through it goes to the same service.
    return Preconditions.checkNotNull(instance.provideLoginTypeRepository(accountService));
  }
}
