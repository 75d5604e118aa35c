/*
 * Supplies TenantSelectionViewModel to ViewModelProvider, handing the same stored initial state
 * and middleware list to every model it creates.
 */
package tenant.selection.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.action.ViewAction;
import middleware.Middleware;
import selection.ContactsConsumer;
import tenant.selection.TenantSelectionViewState;

/**
 * Builds the TenantSelectionViewModel from the initial state and the middleware list.
 */
public class TenantSelectionViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final TenantSelectionViewState state;
    private final List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> middlewares;

    public TenantSelectionViewModelFactory(TenantSelectionViewState state,
                                           List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> middlewares) {
        this.state = state;
        this.middlewares = middlewares;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored and the cast is unchecked, so asking this factory for any other
        // ViewModel type fails with ClassCastException where the result is used.
        return (T) new TenantSelectionViewModel(state, middlewares);
    }
}
