package app.di2;

import service.AccountService;

import delegate.PersonUseCase;

import io.reactivex.Single;

public class ValidatorModule {
  PersonUseCase.ValidatorCallback createValidator(
          AccountService accountService) {
    // Both checks return the AccountService Single unchanged, so their results and errors are
    // exactly the service's.
    return new PersonUseCase.ValidatorCallback() {
      @Override
      public Single<Boolean> checkEmail(String email) {
        return accountService.checkEmail(email);
      }

      @Override
      public Single<Boolean> checkDomain(String domain) {
        return accountService.checkDomain(domain);
      }
    };
  }

  PersonUseCase createChecker(
          PersonUseCase.ValidatorCallback validatorCallback) {
    return new PersonUseCase(validatorCallback);
  }
}
