package app.account.delegate;

import di.Factories;
import di.Factory;

import app.account.auth.AccountRemover;
import app.push3.PushRegistrationManager;

public final class SystemAccountDelegateProvider implements Factory<AccountRemover> {
    /**
     * The remover is passed through Factories.checkNotNull before it is handed out.
     */
    public static AccountRemover create(SystemAccountDelegate systemAccountDelegate, PushRegistrationManager pushRegistrationManager) {
        return Factories.checkNotNull(systemAccountDelegate.createLogoutCreator(pushRegistrationManager));
    }
}
