/*
 * Dagger factory for TenantSelectionViewModel: get resolves the fragment and the middleware list
 * and passes both to LoginActionsModule.createLoginViewModel. That method fetches the view model
 * through a ViewModelProvider scoped to the fragment, so the INITIAL state and the list it
 * supplies are used only when the fragment's store holds no view model yet.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.action.ViewAction;
import tenant.selection.TenantSelectionViewState;
import selection.ContactsConsumer;
import tenant.selection.view.TenantSelectionFragment;
import tenant.selection.viewmodel.TenantSelectionViewModel;
import middleware.Middleware;

import java.util.List;

public final class ProvideLoginViewModelFactory implements Factory<TenantSelectionViewModel> {
    private final LoginActionsModule module;

    private final Provider<TenantSelectionFragment> fragment;

    /**
     * Provider of the ordered list built by createLoginActions; it is resolved on every get, even
     * when an existing view model is returned and the list goes unused.
     */
    private final Provider<List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>>> actions;

    public ProvideLoginViewModelFactory(LoginActionsModule module, Provider<TenantSelectionFragment> fragment,
                                        Provider<List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>>> actions) {
        this.module = module;
        this.fragment = fragment;
        this.actions = actions;
    }

    @Override
    public TenantSelectionViewModel get() {
        // Repeated calls for the same fragment return the same view model instance, since
        // ViewModelProvider caches it per class in the fragment's store.
        return provideLoginViewModel(module, fragment.get(), actions.get());
    }

    public static ProvideLoginViewModelFactory create(LoginActionsModule module,
                                                      Provider<TenantSelectionFragment> fragment,
                                                      Provider<List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>>> actions) {
        return new ProvideLoginViewModelFactory(module, fragment, actions);
    }

    public static TenantSelectionViewModel provideLoginViewModel(LoginActionsModule instance, TenantSelectionFragment fragment,
                                                                 List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> actions) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createLoginViewModel(fragment, actions));
    }
}
