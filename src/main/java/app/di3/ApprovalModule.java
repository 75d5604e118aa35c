/*
 * Wires tenant validation: provideApprovalCallback adapts an AccountService into a
 * ValidatorCallback by forwarding both checks, and provideApprovalRouter wraps such a callback in
 * a PersonUseCase.
 */
package app.di3;

import service.AccountService;
import delegate.PersonUseCase;
import delegate.PersonUseCase.ValidatorCallback;

import io.reactivex.Single;

public class ApprovalModule {
  ValidatorCallback provideApprovalCallback(AccountService component) {
    return new ValidatorCallback() {
      @Override
      public Single<Boolean> isValidTenantCode(String code) {
        // Returns the service's Single unchanged, errors included.
        return component.isValidTenantCode(code);
      }

      @Override
      public Single<Boolean> isValidTenantName(String name) {
        return component.isValidTenantName(name);
      }
    };
  }

  PersonUseCase provideApprovalRouter(ValidatorCallback callback) {
    return new PersonUseCase(callback);
  }
}
