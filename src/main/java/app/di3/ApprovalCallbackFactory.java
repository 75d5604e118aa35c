/*
 * Supplies the ValidatorCallback: get() takes an AccountService from its provider and passes it
 * through provide to ApprovalModule.provideApprovalCallback, rejecting a null result.
 */
package app.di3;

import service.AccountService;
import delegate.PersonUseCase.ValidatorCallback;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApprovalCallbackFactory implements Factory<ValidatorCallback> {
  private final ApprovalModule module;

  private final Provider<AccountService> component;

  public ApprovalCallbackFactory(ApprovalModule module,
      Provider<AccountService> component) {
    this.module = module;
    this.component = component;
  }

  public static ApprovalCallbackFactory create(ApprovalModule module,
      Provider<AccountService> component) {
    return new ApprovalCallbackFactory(module, component);
  }

  public static ValidatorCallback provide(ApprovalModule module, AccountService component) {
    // A NullPointerException here means provideApprovalCallback returned null; as written it
    // returns a new adapter.
    return Preconditions.checkNotNullFromProvides(module.provideApprovalCallback(component));
  }

  @Override public ValidatorCallback get() {
    // Each get() wraps the service in a new callback instance.
    return provide(module, component.get());
  }
}
