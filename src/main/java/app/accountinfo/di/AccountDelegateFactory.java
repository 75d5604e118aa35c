/*
 * Dagger factory that supplies a CredentialStore by resolving the account use case and handing it
 * to AccountInfoModule.createAccountDelegate. get() does this afresh on each call, so every call
 * yields a new store.
 */
package app.accountinfo.di;

import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import store.CredentialStore;

public final class AccountDelegateFactory implements Factory<CredentialStore> {
  private final AccountInfoModule module;

  private final Provider<DorvitroAccountUseCase> useCaseProvider;

  public AccountDelegateFactory(AccountInfoModule module,
      Provider<DorvitroAccountUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public CredentialStore get() {
    return provideAccountDelegate(module, useCaseProvider.get());
  }

  public static AccountDelegateFactory create(AccountInfoModule module,
      Provider<DorvitroAccountUseCase> useCaseProvider) {
    return new AccountDelegateFactory(module, useCaseProvider);
  }

  public static CredentialStore provideAccountDelegate(AccountInfoModule module,
      DorvitroAccountUseCase useCase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // store never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(module.createAccountDelegate(useCase));
  }
}
