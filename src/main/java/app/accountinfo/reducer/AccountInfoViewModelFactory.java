/*
 * Hands ViewModelProvider an AccountInfoReducer built from the initial state and middleware list
 * given at construction.
 */
package app.accountinfo.reducer;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import intents.AccountInfoIntent;

import app.state.result.UiResult;

import java.util.List;

import app.infoview.InfoViewState;
import middleware.Middleware;

public class AccountInfoViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final InfoViewState state;
    private final List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> reducers;

    public AccountInfoViewModelFactory(InfoViewState state, List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> reducers) {
        this.state = state;
        this.reducers = reducers;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted: every call builds a new reducer and casts it, unchecked, to
        // whatever type was requested.
        return (T) new AccountInfoReducer(state, reducers);
    }
}
