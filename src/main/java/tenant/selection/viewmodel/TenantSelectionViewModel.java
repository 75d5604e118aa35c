/*
 * Reduces view actions into TenantSelectionViewState by copying the current state through its
 * builder and changing only the fields that action carries. reduce alone picks the screen type,
 * and fields set by earlier actions carry over, so an ERROR state still holds the last tenant
 * models and a LOADING state the last alert.
 */
package tenant.selection.viewmodel;

import androidx.annotation.NonNull;

import com.dorvitro.common.account.presentation.tenant.selection.viewstate.ViewStateType;

import java.util.List;

import app.action.ApprovalEntryAction;
import app.action.ChangeLoading;
import app.action.ErrorAction;
import app.action.LoginCompletedAction;
import app.action.ViewAction;
import middleware.Middleware;
import reducer.BaseReducer;
import selection.ContactsConsumer;
import tenant.selection.TenantSelectionViewState;

/**
 * The tenant selection screen's view model: folds each view action into a new view state.
 */
public class TenantSelectionViewModel extends BaseReducer<ContactsConsumer, ViewAction, TenantSelectionViewState> {

    public TenantSelectionViewModel(@NonNull TenantSelectionViewState initialState,
                                    @NonNull List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> middlewares) {
        super(initialState, middlewares);
    }

    @Override
    protected TenantSelectionViewState reduce(ViewAction action, TenantSelectionViewState state) {
        if (action instanceof LoginCompletedAction) {
            return state.toBuilder().setType(ViewStateType.LOADED)
                    .setTenantModels(((LoginCompletedAction) action).getTenantModels()).build();
        }
        if (action instanceof ChangeLoading) {
            // The type becomes LOADING even when showLoading is false, replacing whatever type the
            // state had.
            return state.toBuilder().setType(ViewStateType.LOADING)
                    .setShowLoading(((ChangeLoading) action).isShowLoading()).build();
        }
        if (action instanceof ApprovalEntryAction) {
            ApprovalEntryAction entry = (ApprovalEntryAction) action;
            return state.toBuilder().setType(ViewStateType.ALREADY_LOGGED_IN)
                    .setAlreadyLoggedInTenantId(entry.getTenantId())
                    .setAlreadyLoggedInAlertMessage(entry.getMessage())
                    .setAlreadyLoggedInAlertConfirmOnly(entry.isConfirmOnly()).build();
        }
        if (action instanceof ErrorAction) {
            return state.toBuilder().setType(ViewStateType.ERROR)
                    .setThrowable(((ErrorAction) action).getThrowable()).build();
        }
        // An unknown action still yields a new state object, rebuilt with the same type and
        // values.
        return state.toBuilder().build();
    }
}
