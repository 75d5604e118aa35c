/*
 * Dagger factory for ErrorMapper with no dependencies; each get asks
 * LoginViewModule.createDialogController, which returns a new Backoff.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.error.mapper.ErrorMapper;

public final class ProvideDialogControllerFactory implements Factory<ErrorMapper> {
    private final LoginViewModule module;

    public ProvideDialogControllerFactory(LoginViewModule module) {
        this.module = module;
    }

    @Override
    public ErrorMapper get() {
        return provideDialogController(module);
    }

    /**
     * No providers are involved, so create only wraps the module.
     */
    public static ProvideDialogControllerFactory create(LoginViewModule module) {
        return new ProvideDialogControllerFactory(module);
    }

    public static ErrorMapper provideDialogController(LoginViewModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.createDialogController());
    }
}
