/*
 * Dagger factory for the tenant selection view: get resolves the fragment, the view model and the
 * error mapper, and LoginViewModule.createLoginView then inflates the layout and subscribes the
 * view to the view model's state.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.error.mapper.ErrorMapper;
import tenant.selection.view.TenantSelectionFragment;
import tenant.selection.view.TenantSelectionView;
import tenant.selection.viewmodel.TenantSelectionViewModel;

public final class ProvideLoginViewFactory implements Factory<TenantSelectionView> {
    private final LoginViewModule module;

    private final Provider<TenantSelectionFragment> fragment;

    /**
     * The view model must exist when get runs, because createLoginView binds viewModel::dispatch
     * and observes its state at once.
     */
    private final Provider<TenantSelectionViewModel> viewModel;

    private final Provider<ErrorMapper> dialogController;

    public ProvideLoginViewFactory(LoginViewModule module, Provider<TenantSelectionFragment> fragment,
                                   Provider<TenantSelectionViewModel> viewModel, Provider<ErrorMapper> dialogController) {
        this.module = module;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.dialogController = dialogController;
    }

    @Override
    public TenantSelectionView get() {
        // Each get inflates a new binding and adds another render observer on the view model's
        // state.
        return provideLoginView(module, fragment.get(), viewModel.get(), dialogController.get());
    }

    public static ProvideLoginViewFactory create(LoginViewModule module, Provider<TenantSelectionFragment> fragment,
                                                 Provider<TenantSelectionViewModel> viewModel,
                                                 Provider<ErrorMapper> dialogController) {
        // Stores the providers without resolving them.
        return new ProvideLoginViewFactory(module, fragment, viewModel, dialogController);
    }

    public static TenantSelectionView provideLoginView(LoginViewModule instance, TenantSelectionFragment fragment,
                                                       TenantSelectionViewModel viewModel,
                                                       ErrorMapper dialogController) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createLoginView(fragment, viewModel, dialogController));
    }
}
