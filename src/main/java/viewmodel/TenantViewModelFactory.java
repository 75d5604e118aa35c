/*
 * Creates the tenant reducer view model from an initial ActionResult and a middleware list fixed
 * at construction.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import tenant.InfoItem;

import app.login.ItemParams;

import result.ActionResult;

import middleware.Middleware;

import java.util.List;

public class TenantViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final ActionResult state;

    private final List<Middleware<InfoItem, ItemParams, ActionResult>> middlewares;

    public TenantViewModelFactory(ActionResult state, List<Middleware<InfoItem, ItemParams, ActionResult>> middlewares) {
        this.state = state;
        this.middlewares = middlewares;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted; every call builds a new TenantViewStateReducer from the
        // same state and list, so the unchecked cast holds only when that class or a supertype is
        // requested.
        return (T) (new TenantViewStateReducer(state, middlewares));
    }
}
