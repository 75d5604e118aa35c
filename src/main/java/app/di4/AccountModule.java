package app.di4;

import account.service.AccountService;
import delegate.PersonUseCase;
import delegate.PersonUseCase.ValidatorCallback;

public class AccountModule {
    ValidatorCallback createEmailChecker(AccountService accountService) {
        // The callback captures accountService and passes both checks to it unchanged, returning
        // its streams as they are.
        return new ValidatorCallback() {

            @Override
            public io.reactivex.Single<Boolean> checkEmail(String email) {
                return accountService.checkEmail(email);
            }

            @Override
            public io.reactivex.Single<Boolean> checkDuplicate(String email) {
                return accountService.checkDuplicate(email);
            }
        };
    }

    /**
     * Each call wraps the given checker in a new PersonUseCase.
     */
    PersonUseCase createAccountService(ValidatorCallback emailChecker) {
        return new PersonUseCase(emailChecker);
    }
}
