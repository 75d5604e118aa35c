/*
 * Supplies PersonUseCase: get() obtains a ValidatorCallback from its provider and hands it to
 * ApprovalModule.provideApprovalRouter via the static provide, which also serves callers that
 * already hold a callback.
 */
package app.di3;

import delegate.PersonUseCase;
import delegate.PersonUseCase.ValidatorCallback;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApprovalRouterFactory implements Factory<PersonUseCase> {
  private final ApprovalModule module;

  private final Provider<ValidatorCallback> callback;

  public ApprovalRouterFactory(ApprovalModule module,
      Provider<ValidatorCallback> callback) {
    this.module = module;
    this.callback = callback;
  }

  public static ApprovalRouterFactory create(ApprovalModule module,
      Provider<ValidatorCallback> callback) {
    return new ApprovalRouterFactory(module, callback);
  }

  public static PersonUseCase provide(ApprovalModule module, ValidatorCallback callback) {
    // Throws NullPointerException if the module returns null; provideApprovalRouter constructs a
    // new PersonUseCase on each call.
    return Preconditions.checkNotNullFromProvides(module.provideApprovalRouter(callback));
  }

  @Override public PersonUseCase get() {
    return provide(module, callback.get());
  }
}
