package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dialog.DialogController;

/**
 * No dependencies. Every get returns a new controller from the module.
 */
public final class ProvideDialogControllerFactory implements Factory<DialogController> {
    private final LoginViewModule module;

    public ProvideDialogControllerFactory(LoginViewModule module) {
        this.module = module;
    }

    @Override
    public DialogController get() {
        return provideDialogController(module);
    }

    public static ProvideDialogControllerFactory create(LoginViewModule module) {
        return new ProvideDialogControllerFactory(module);
    }

    public static DialogController provideDialogController(LoginViewModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createDialogController());
    }
}
