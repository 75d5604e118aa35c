/*
 * Supplies AccountInfoViewModel to ViewModelProvider; the model builds its own INITIAL state, so
 * the factory keeps only the middleware list and hands that same list to each model it creates.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import about.state.AboutViewState;

import aboutaction.AccountInfoAction;

import abouteffect.AccountInfoEffect;

import middleware.Middleware;

import java.util.List;

/**
 * Ignores modelClass and always builds an AccountInfoViewModel from the stored middleware list.
 */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> middlewares;

    public ViewModelFactory(List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> middlewares) {
        this.middlewares = middlewares;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A request for another ViewModel class still gets this model and fails with
        // ClassCastException at the caller.
        return (T) new AccountInfoViewModel(middlewares);
    }
}
