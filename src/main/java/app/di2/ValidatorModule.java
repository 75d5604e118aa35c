/*
 * Adapts AccountService to PersonUseCase.ValidatorCallback by forwarding both the tenant code and
 * tenant name checks to the service unchanged, then wraps that callback in a new PersonUseCase.
 */
package app.di2;

import service.AccountService;

import delegate.PersonUseCase;

import io.reactivex.Single;

public class ValidatorModule {
  PersonUseCase.ValidatorCallback createValidator(
          AccountService accountService) {
    return new PersonUseCase.ValidatorCallback() {
      @Override
      public Single<Boolean> isValidTenantCode(String email) {
        return accountService.isValidTenantCode(email);
      }

      @Override
      public Single<Boolean> isValidTenantName(String domain) {
        return accountService.isValidTenantName(domain);
      }
    };
  }

  PersonUseCase createChecker(
          PersonUseCase.ValidatorCallback validatorCallback) {
    return new PersonUseCase(validatorCallback);
  }
}
