/*
 * Reduces login results into ConnectorMainViewState, starting from an INITIAL state, while bind
 * forwards each AccountAction to the base reducer's dispatch. Every success result clears the
 * throwable, an error keeps the lists already loaded, and fields a result does not touch carry
 * over, so after TenantsLoaded the account list from an earlier AccountsLoaded is still there.
 */
package toolbar;

import com.dorvitro.connector.presentation.main.viewstate.ViewStateType;

import java.util.List;

import app.connector.viewstate.ConnectorMainViewState;
import app.session.result.AccountsLoaded;
import app.session.result.AccountsRefreshed;
import app.session.result.ErrorResult;
import app.session.result.IdleResult;
import app.session.result.LoginResult;
import app.session.result.TenantsLoaded;
import mainaction.AccountAction;
import middleware.Middleware;
import reducer.BaseReducer;

/**
 * The main screen's view model: the view's actions go in through {@link #bind}, the middlewares'
 * results come out as {@link ConnectorMainViewState}s.
 */
public class ToolbarPresenter extends BaseReducer<AccountAction, LoginResult, ConnectorMainViewState> {

    public ToolbarPresenter(List<? extends Middleware<AccountAction, LoginResult, ConnectorMainViewState>> middlewares) {
        super(ConnectorMainViewState.builder().type(ViewStateType.INITIAL).build(), middlewares);
    }

    public void bind(AccountAction action) {
        dispatch(action);
    }

    @Override
    protected ConnectorMainViewState reduce(LoginResult result, ConnectorMainViewState state) {
        if (result instanceof TenantsLoaded) {
            return state.toBuilder().type(ViewStateType.LOADED)
                    .mainViewAccountItemList(((TenantsLoaded) result).getTenants()).throwable(null).build();
        } else if (result instanceof AccountsLoaded) {
            // AccountsLoaded and AccountsRefreshed fill the same accountItemList field and differ
            // only in the type they set, LIST_LOADED versus LIST_UPDATED.
            return state.toBuilder().type(ViewStateType.ACCOUNT_ITEM_LIST_LOADED)
                    .accountItemList(((AccountsLoaded) result).getAccounts()).throwable(null).build();
        } else if (result instanceof AccountsRefreshed) {
            return state.toBuilder().type(ViewStateType.ACCOUNT_ITEM_LIST_UPDATED)
                    .accountItemList(((AccountsRefreshed) result).getAccounts()).throwable(null).build();
        } else if (result instanceof ErrorResult) {
            return state.toBuilder().type(ViewStateType.ERROR)
                    .throwable(((ErrorResult) result).getError()).build();
        } else if (result instanceof IdleResult) {
            // Idle results only change the type and clear the error; the tenant and account lists
            // stay.
            return state.toBuilder().type(ViewStateType.LEGACY_ACCOUNT_LIST_LOGOUT).throwable(null).build();
        }
        // Unknown results return the very same state instance, not a copy.
        return state;
    }
}
