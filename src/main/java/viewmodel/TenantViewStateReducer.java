/*
 * Turns tenant-input actions into a new ActionResult by copying the previous state through its
 * builder and overwriting the view-state type plus the fields that action carries. Fields an
 * action does not touch keep their previous values. Actions of an unknown type return an unchanged
 * copy.
 */
package viewmodel;

import reducer.BaseReducer;

import androidx.annotation.NonNull;

import tenant.InfoItem;

import app.login.ChangeAlreadyLoggedIn;
import app.login.EditTextErrorAction;
import app.login.ErrorAction;
import app.login.ItemParams;
import app.login.LoadedAction;
import app.login.LoadingAction;
import app.login.TenantCodeInputAction;
import app.login.UsedIntuneDomainAction;

import com.dorvitro.common.account.presentation.tenant.input.viewstate.ViewStateType;

import result.ActionResult;

import middleware.Middleware;

import java.util.List;

public class TenantViewStateReducer extends BaseReducer<InfoItem, ItemParams, ActionResult> {

    public TenantViewStateReducer(@NonNull ActionResult initialState, @NonNull List<Middleware<InfoItem, ItemParams, ActionResult>> middlewares) {
        super(initialState, middlewares);
    }

    /**
     * The instanceof checks run in order and the first match wins, so an action that is an
     * instance of several of these types takes the earliest branch.
     */
    @Override
    protected ActionResult reduce(ItemParams itemParams, ActionResult previousState) {
        if (itemParams instanceof LoadedAction) {
            return reduceLoaded((LoadedAction) itemParams, previousState);
        }
        if (itemParams instanceof LoadingAction) {
            return reduceLoading((LoadingAction) itemParams, previousState);
        }
        if (itemParams instanceof TenantCodeInputAction) {
            return reduceTenantCodeInput((TenantCodeInputAction) itemParams, previousState);
        }
        if (itemParams instanceof ErrorAction) {
            return reduceError((ErrorAction) itemParams, previousState);
        }
        if (itemParams instanceof EditTextErrorAction) {
            return reduceEditTextError((EditTextErrorAction) itemParams, previousState);
        }
        if (itemParams instanceof ChangeAlreadyLoggedIn) {
            return reduceAlreadyLoggedIn((ChangeAlreadyLoggedIn) itemParams, previousState);
        }
        if (itemParams instanceof UsedIntuneDomainAction) {
            // 사용된 domain에 대해서 처리
            return reduceUsedIntuneDomain(previousState);
        }
        // An unrecognised action still yields a new object built from the previous state, with no
        // field changed.
        return previousState.toBuilder()
                .build();
    }

    /**
     * Only the view-state type changes; all other fields carry over.
     */
    private ActionResult reduceUsedIntuneDomain(ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.USED_INTUNE_DOMAIN)
                .build();
    }

    /**
     * Sets LOADED and the loaded data as history items; the loading flag is left as it was, so a
     * pending LoadingAction value persists.
     */
    private ActionResult reduceLoaded(LoadedAction action, ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.LOADED)
                .historyItems(action.getLoadedData())
                .build();
    }

    /**
     * Sets LOADING together with the action's flag, so a false flag still leaves the type at
     * LOADING.
     */
    private ActionResult reduceLoading(LoadingAction action, ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.LOADING)
                .loading(action.isLoading())
                .build();
    }

    /**
     * Stores the entered tenant code alongside the TENANT_CODE_INPUT type.
     */
    private ActionResult reduceTenantCodeInput(TenantCodeInputAction action, ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.TENANT_CODE_INPUT)
                .tenantCode(action.getTenantCode())
                .build();
    }

    /**
     * The error is written to throwable; it stays there in later states until another error action
     * overwrites it.
     */
    private ActionResult reduceError(ErrorAction action, ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.ERROR)
                .throwable(action.getError())
                .build();
    }

    /**
     * Writes the same throwable field as reduceError; only the EDIT_TEXT_ERROR type tells the two
     * apart.
     */
    private ActionResult reduceEditTextError(EditTextErrorAction action, ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.EDIT_TEXT_ERROR)
                .throwable(action.getError())
                .build();
    }

    /**
     * Copies the action's tenant id into email, its message into message and its confirm-only flag
     * into deepLink, alongside the ALREADY_LOGGED_IN type.
     */
    private ActionResult reduceAlreadyLoggedIn(ChangeAlreadyLoggedIn action, ActionResult previousState) {
        return previousState.toBuilder()
                .viewStateType(ViewStateType.ALREADY_LOGGED_IN)
                .email(action.getTenantId())
                .message(action.getMessage())
                .deepLink(action.isConfirmOnly())
                .build();
    }
}
