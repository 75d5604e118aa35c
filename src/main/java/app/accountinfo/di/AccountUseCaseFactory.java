/*
 * Supplies DorvitroAccountUseCase by resolving the fragment, the push registration manager and the
 * account repository, then calling AccountUseCaseModule.createUseCase. Each use case receives
 * whatever repository its provider returns at that moment.
 */
package app.accountinfo.di;

import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;
import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;

import app.sync.account.AccountSyncFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.push3.PushRegistrationManager;

/**
 * Provides DorvitroAccountUseCase. Each get() resolves the fragment, push manager and repository
 * again and builds a new use case. Tenant code and gov flag are reread from AccountManager each
 * time.
 */
public final class AccountUseCaseFactory implements Factory<DorvitroAccountUseCase> {
  private final AccountUseCaseModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  private final Provider<DorvitroAccountRepository> repositoryProvider;

  public AccountUseCaseFactory(AccountUseCaseModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<DorvitroAccountRepository> repositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DorvitroAccountUseCase get() {
    // The fragment is resolved before the push manager and the repository. An exception from any
    // provider aborts before createUseCase runs.
    return provideUseCase(module, fragmentProvider.get(), pushRegistrationManagerProvider.get(), repositoryProvider.get());
  }

  public static AccountUseCaseFactory create(AccountUseCaseModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<DorvitroAccountRepository> repositoryProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new AccountUseCaseFactory(module, fragmentProvider, pushRegistrationManagerProvider, repositoryProvider);
  }

  public static DorvitroAccountUseCase provideUseCase(AccountUseCaseModule module,
      AccountSyncFragment fragment, PushRegistrationManager pushRegistrationManager,
      DorvitroAccountRepository repository) {
    // A null use case from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createUseCase(fragment, pushRegistrationManager, repository));
  }
}
