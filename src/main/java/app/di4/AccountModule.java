/*
 * Builds the validator callback that forwards tenant code and name checks to AccountService, then
 * wraps that callback in a new PersonUseCase.
 */
package app.di4;

import service.AccountService;
import delegate.PersonUseCase;
import delegate.PersonUseCase.ValidatorCallback;

public class AccountModule {
    ValidatorCallback createEmailChecker(AccountService accountService) {
        // Each check returns the service's Single as it is, so its errors and scheduling come from
        // AccountService.
        return new ValidatorCallback() {

            @Override
            public io.reactivex.Single<Boolean> isValidTenantCode(String email) {
                return accountService.isValidTenantCode(email);
            }

            @Override
            public io.reactivex.Single<Boolean> isValidTenantName(String email) {
                return accountService.isValidTenantName(email);
            }
        };
    }

    PersonUseCase createAccountService(ValidatorCallback emailChecker) {
        return new PersonUseCase(emailChecker);
    }
}
