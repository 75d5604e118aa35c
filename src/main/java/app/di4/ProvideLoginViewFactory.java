package app.di4;

import app.dialog.DialogController;
import tenant.selection.view.TenantSelectionFragment;
import tenant.selection.view.TenantSelectionView;
import tenant.selection.viewmodel.TenantSelectionViewModel;

/**
 * Every get inflates a new binding and adds another observer on the view model, so repeated calls
 * render into several views.
 */
public final class ProvideLoginViewFactory implements W5.c_2<TenantSelectionView> {
    private final LoginViewModule module;

    private final W5.f<TenantSelectionFragment> fragment;

    private final W5.f<TenantSelectionViewModel> viewModel;

    private final W5.f<DialogController> dialogController;

    public ProvideLoginViewFactory(LoginViewModule module, W5.f<TenantSelectionFragment> fragment,
                                   W5.f<TenantSelectionViewModel> viewModel, W5.f<DialogController> dialogController) {
        this.module = module;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.dialogController = dialogController;
    }

    @Override
    public TenantSelectionView get() {
        // The view model is resolved before the dialog controller. Both must be ready before the
        // view is built.
        return provideLoginView(module, fragment.get(), viewModel.get(), dialogController.get());
    }

    public static ProvideLoginViewFactory create(LoginViewModule module, W5.f<TenantSelectionFragment> fragment,
                                                 W5.f<TenantSelectionViewModel> viewModel,
                                                 W5.f<DialogController> dialogController) {
        return new ProvideLoginViewFactory(module, fragment, viewModel, dialogController);
    }

    /**
     * Static form for callers that already hold the fragment, view model and controller.
     */
    public static TenantSelectionView provideLoginView(LoginViewModule instance, TenantSelectionFragment fragment,
                                                       TenantSelectionViewModel viewModel,
                                                       DialogController dialogController) {
        return W5.e_2.f(instance.createLoginView(fragment, viewModel, dialogController));
    }
}
