package app.di3;

import app.account.approval.ApprovalTenantView;
import tenant.input.TenantInputFragment;

public final class InteractorFactory2 implements W5.c_2<ApprovalTenantView> {
  private final LoginActivityModule component;

  private final W5.f<TenantInputFragment> hostProvider;

  public InteractorFactory2(
      LoginActivityModule component, W5.f<TenantInputFragment> hostProvider) {
    this.component = component;
    this.hostProvider = hostProvider;
  }

  @Override
  public ApprovalTenantView get() {
    // hostProvider is read on every get call, not once at construction, so each call sees the host
    // current at that moment.
    return provide(component, hostProvider.get());
  }

  public static InteractorFactory2 create(
      LoginActivityModule component, W5.f<TenantInputFragment> hostProvider) {
    return new InteractorFactory2(component, hostProvider);
  }

  /**
   * Static entry used by get; the host goes straight to the module's provideLoginPresenter.
   */
  public static ApprovalTenantView provide(
      LoginActivityModule instance, TenantInputFragment host) {
    return W5.e_2.f(instance.provideLoginPresenter(host));
  }
}
