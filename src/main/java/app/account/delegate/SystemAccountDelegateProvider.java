/*
 * Dependency-injection factory that hands out the AccountRemover built by SystemAccountDelegate.
 * get and create share one path, so each get asks the module for a remover bound to the
 * PushRegistrationManager given at construction.
 */
package app.account.delegate;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import app.account.auth.AccountRemover;
import app.push3.PushRegistrationManager;

public final class SystemAccountDelegateProvider implements Factory<AccountRemover> {
    private final SystemAccountDelegate module;
    /**
     * Captured by each remover this provider returns, and used for the push unregistration step of
     * logout.
     */
    private final PushRegistrationManager pushRegistrationManager;

    public SystemAccountDelegateProvider(SystemAccountDelegate module, PushRegistrationManager pushRegistrationManager) {
        this.module = module;
        this.pushRegistrationManager = pushRegistrationManager;
    }

    @Override
    public AccountRemover get() {
        return create(module, pushRegistrationManager);
    }

    /**
     * The remover is passed through Preconditions.checkNotNull before it is handed out.
     */
    public static AccountRemover create(SystemAccountDelegate systemAccountDelegate, PushRegistrationManager pushRegistrationManager) {
        return Preconditions.checkNotNull(systemAccountDelegate.createLogoutCreator(pushRegistrationManager));
    }
}
