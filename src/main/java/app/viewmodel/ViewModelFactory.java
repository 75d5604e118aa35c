/*
 * Creates the account selection view model: every create call returns a new ViewStateReducer
 * seeded with the stored initial state and middleware list.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import account.selection.AccountSelectionViewState;
import result.LoginResult;
import app.session.intent.SessionIntent;
import middleware.Middleware;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final AccountSelectionViewState initialState;
    private final List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> reducers;

    public ViewModelFactory(AccountSelectionViewState initialState,
                            List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> reducers) {
        this.initialState = initialState;
        this.reducers = reducers;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored, so callers must ask for ViewStateReducer or a supertype;
        // otherwise the unchecked cast fails where the result is used.
        return (T) new ViewStateReducer(initialState, reducers);
    }
}
