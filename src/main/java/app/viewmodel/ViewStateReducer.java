/*
 * Turns login results into new account selection view states. reduce picks a branch by the runtime
 * type of the result, and each branch copies the current state through toBuilder, then overwrites
 * the type plus one payload field. Fields that a branch does not set carry over, so a throwable
 * from an earlier error stays in later states and the model list stays during UPLOADING.
 */
package app.viewmodel;

import reducer.BaseReducer;

import androidx.annotation.NonNull;

import com.dorvitro.common.account.presentation.account.selection.viewstate.ViewStateType;

import java.util.List;

import account.selection.AccountSelectionViewState;
import result.LoginResult;
import result.ErrorResult;
import result.AccountsLoadedResult;
import result.LoadingResult;
import result.ApprovalPendingResult;
import app.session.intent.SessionIntent;
import middleware.Middleware;

public class ViewStateReducer extends BaseReducer<SessionIntent, LoginResult, AccountSelectionViewState> {
    public ViewStateReducer(@NonNull AccountSelectionViewState initialState,
                            @NonNull List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> middlewares) {
        super(initialState, middlewares);
    }

    @Override
    protected AccountSelectionViewState reduce(LoginResult action, AccountSelectionViewState viewState) {
        // Branches are tested in this order, so a result matching more than one type takes the
        // first branch listed.
        if (action instanceof AccountsLoadedResult) {
            return reduceLoaded((AccountsLoadedResult) action, viewState);
        } else if (action instanceof LoadingResult) {
            return reduceLoading((LoadingResult) action, viewState);
        } else if (action instanceof ApprovalPendingResult) {
            return reduceUploading((ApprovalPendingResult) action, viewState);
        } else if (action instanceof ErrorResult) {
            return reduceError((ErrorResult) action, viewState);
        }
        // An unrecognised result yields a fresh copy of the unchanged state.
        return viewState.toBuilder().build();
    }

    private AccountSelectionViewState reduceLoaded(AccountsLoadedResult action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.LOADED)
                .setModelList(action.getModelList())
                .build();
    }

    private AccountSelectionViewState reduceLoading(LoadingResult action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.LOADING)
                .setModelList(action.getModelList())
                .build();
    }

    /**
     * For example, a LOADED state with list [a, b] and a pending result holding model m becomes
     * UPLOADING with list [a, b] and account model m.
     */
    private AccountSelectionViewState reduceUploading(ApprovalPendingResult action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.UPLOADING)
                .setAccountModel(action.getAccountModel())
                .build();
    }

    /**
     * The previous type is replaced, while the model list and the account model are kept alongside
     * the new throwable.
     */
    private AccountSelectionViewState reduceError(ErrorResult action, AccountSelectionViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.ERROR)
                .setThrowable(action.getThrowable())
                .build();
    }
}
