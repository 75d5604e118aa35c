/*
 * Lets ViewModelProvider create a ViewStateReducer with a fixed initial state and middleware list.
 * create ignores the requested class and always returns a new ViewStateReducer cast to T. Asking
 * for any other class therefore fails with a ClassCastException where the result is used.
 */
package app.viewstate;

import loginstate.Action;

import app.error.Result;
import app.loginwebview.LoginWebViewViewState;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import middleware.Middleware;

public class ViewStateReducerFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * The middleware list handed to every reducer this factory creates; all of those reducers
     * share this same list and the same initial state instance.
     */
    private final List<Middleware<Action, Result, LoginWebViewViewState>> reducers;
    private final LoginWebViewViewState viewState;

    public ViewStateReducerFactory(LoginWebViewViewState loginViewState, List<Middleware<Action, Result, LoginWebViewViewState>> list) {
        this.viewState = loginViewState;
        this.reducers = list;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> cls) {
        return (T) new ViewStateReducer(this.viewState, this.reducers);
    }
}
