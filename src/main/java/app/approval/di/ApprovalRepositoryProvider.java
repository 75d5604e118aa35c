/*
 * Builds the AccountService for the approval screen. get() takes the current fragment from its
 * provider and passes it to the module. The module reads the fragment's context to reach the
 * tenant repository and login session, and a null result from the module fails
 * Preconditions.checkNotNull.
 */
package app.approval.di;

import service.AccountService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.screen.injection.QuadaRexFragment;

public final class ApprovalRepositoryProvider implements Factory<AccountService> {
  private final QuadaRexModule module;

  private final Provider<QuadaRexFragment> fragmentProvider;

  public ApprovalRepositoryProvider(QuadaRexModule module,
      Provider<QuadaRexFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AccountService get() {
    // Nothing is cached, so each call creates a new AccountService.
    return provideApprovalRepository(module, fragmentProvider.get());
  }

  public static ApprovalRepositoryProvider create(QuadaRexModule module,
      Provider<QuadaRexFragment> fragmentProvider) {
    return new ApprovalRepositoryProvider(module, fragmentProvider);
  }

  public static AccountService provideApprovalRepository(QuadaRexModule instance,
      QuadaRexFragment fragment) {
    return Preconditions.checkNotNull(instance.provideApprovalRepository(fragment));
  }
}
