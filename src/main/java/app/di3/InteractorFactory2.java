/*
 * Supplies an ApprovalTenantView to dependency injection from
 * LoginActivityModule.provideLoginPresenter, given the TenantInputFragment that hostProvider
 * yields. Each get call asks the provider for the fragment again and defers to the static provide,
 * which also serves callers that already hold a fragment.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.account.approval.ApprovalTenantView;
import tenant.input.TenantInputFragment;

public final class InteractorFactory2 implements Factory<ApprovalTenantView> {
  private final LoginActivityModule component;

  private final Provider<TenantInputFragment> hostProvider;

  public InteractorFactory2(
      LoginActivityModule component, Provider<TenantInputFragment> hostProvider) {
    this.component = component;
    this.hostProvider = hostProvider;
  }

  @Override
  public ApprovalTenantView get() {
    return provide(component, hostProvider.get());
  }

  public static InteractorFactory2 create(
      LoginActivityModule component, Provider<TenantInputFragment> hostProvider) {
    return new InteractorFactory2(component, hostProvider);
  }

  public static ApprovalTenantView provide(
      LoginActivityModule instance, TenantInputFragment host) {
    // Throws if provideLoginPresenter returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginPresenter(host));
  }
}
