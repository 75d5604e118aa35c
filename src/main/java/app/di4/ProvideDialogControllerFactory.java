package app.di4;

import app.dialog.DialogController;

/**
 * No dependencies. Every get returns a new controller from the module.
 */
public final class ProvideDialogControllerFactory implements W5.c_2<DialogController> {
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
        return W5.e_2.f(instance.createDialogController());
    }
}
