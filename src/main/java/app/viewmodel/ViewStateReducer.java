package app.viewmodel;

import reducer.BaseReducer;

import androidx.annotation.NonNull;

import com.dorvitro.common.account.presentation.account.selection.viewstate.ViewStateType;

import java.util.List;

import account.selection.AccountSelectionViewState;
import account.selection.action.Action;
import account.selection.action.ErrorAction;
import account.selection.action.LoadedAction;
import account.selection.action.LoadingAction;
import account.selection.action.UploadingAction;
import app.session.intent.SessionIntent;
import middleware.Middleware;

/**
 * Turns account-selection actions into a new view state. Each action sets the state type plus the
 * one field it carries.
 */
public class ViewStateReducer extends BaseReducer<SessionIntent, Action, AccountSelectionViewState> {
    public ViewStateReducer(@NonNull AccountSelectionViewState initialState,
                            @NonNull List<Middleware<SessionIntent, Action, AccountSelectionViewState>> middlewares) {
        super(initialState, middlewares);
    }

    @Override
    protected AccountSelectionViewState reduce(Action action, AccountSelectionViewState viewState) {
        if (action instanceof LoadedAction) {
            return reduceLoaded((LoadedAction) action, viewState);
        } else if (action instanceof LoadingAction) {
            return reduceLoading((LoadingAction) action, viewState);
        } else if (action instanceof UploadingAction) {
            return reduceUploading((UploadingAction) action, viewState);
        } else if (action instanceof ErrorAction) {
            return reduceError((ErrorAction) action, viewState);
        }
        // An unrecognised action yields an unchanged copy, so callers still get a distinct state
        // object.
        return viewState.toBuilder().build();
    }

    private AccountSelectionViewState reduceLoaded(LoadedAction action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .type(ViewStateType.LOADED)
                .modelList(action.getModelList())
                .build();
    }

    /**
     * The action's list replaces any list loaded earlier.
     */
    private AccountSelectionViewState reduceLoading(LoadingAction action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .type(ViewStateType.LOADING)
                .modelList(action.getModelList())
                .build();
    }

    /**
     * The model list is kept, so the uploading state still shows the last list.
     */
    private AccountSelectionViewState reduceUploading(UploadingAction action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .type(ViewStateType.UPLOADING)
                .accountModel(action.getAccountModel())
                .build();
    }

    /**
     * Only the throwable changes. modelList and accountModel keep their previous values, so the
     * error state still holds the last list.
     */
    private AccountSelectionViewState reduceError(ErrorAction action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .type(ViewStateType.ERROR)
                .throwable(action.getThrowable())
                .build();
    }
}
