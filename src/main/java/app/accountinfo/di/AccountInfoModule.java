/*
 * Wires the account info screen. It builds the callback that pushes tenant and member ids into
 * logging, the middleware list, the close handler and the reducer bound to the fragment. The
 * CredentialStore and PreferenceStore it returns are lambdas that do nothing until they are
 * called. createMiddlewares takes the credential store and close handler as arguments, and
 * createViewModel takes the resulting list, so those pieces must exist before the reducer is
 * built.
 */
package app.accountinfo.di;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;
import com.dorvitro.connector.domain.usecase.DorvitroAppPushUseCase;
import com.dorvitro.connector.main.ui.info.AccountInfoAcivity;
import com.dorvitro.connector.presentation.accountinfo.middleware.UserInfoApiMiddleware;
import com.dorvitro.connector.presentation.accountinfo.viewstate.ViewStateType;
import com.cynovio.android.CynoVioSdk;
import com.pridalio.android.toastappbase.log.BaseLog;

import app.accountinfo.reducer.AccountInfoReducer;
import app.accountinfo.reducer.AccountInfoViewModelFactory;
import app.infoview.InfoViewState;
import app.state.result.UiResult;
import app.sync.account.AccountSyncFragment;
import delegate.TokenProvider;
import intents.AccountInfoIntent;
import io.reactivex.Completable;
import java.util.Arrays;
import java.util.List;
import quadarex.usecase.QuadaRexInteractor;
import middleware.Middleware;
import permission.PermissionStore;
import resource.PushKeys;
import store.CredentialStore;
import store.PreferenceStore;

public class AccountInfoModule {

    private static void setUserFields(DorvitroAccountUseCase accountUseCase, String tenantId, String memberId) {

        // Gov logging is switched on only when a non-empty gov log key exists and the use case
        // reports a gov account; isGov() is read each time the callback runs, not when the
        // callback is created.
        BaseLog.setGovActivated(
                !TextUtils.isEmpty(PushKeys.getToastGovLogAndCrashAppKey()) &&
                        accountUseCase.isGov());

        // TextUtils.isEmpty treats null and "" alike, so a null id is sent as an empty string here
        // and in both user fields below.
        CynoVioSdk.h(TextUtils.isEmpty(memberId) ? "" : memberId);

        BaseLog.setUserField("memberId", TextUtils.isEmpty(memberId) ? "" : memberId);
        BaseLog.setUserField("tenantId", TextUtils.isEmpty(tenantId) ? "" : tenantId);
    }

    CredentialStore createAccountDelegate(DorvitroAccountUseCase accountUseCase) {
        // Returns a CredentialStore whose single method forwards each (tenantId, memberId) pair to
        // setUserFields together with the captured use case.
        return (tenantId, memberId) -> setUserFields(accountUseCase, tenantId, memberId);
    }

    List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> createMiddlewares(AccountSyncFragment fragment,
                                                                                   DorvitroAccountUseCase dorvitroAccountUseCase,
                                                                                   DorvitroAppPushUseCase dorviTroAppPushUseCase,
                                                                                   QuadaRexInteractor quadaRexInteractor,
                                                                                   TokenProvider tokenProvider,
                                                                                   CredentialStore credentialStore,
                                                                                   PreferenceStore closeHandler) {
        // Arrays.asList yields a fixed-size list, so adding or removing middlewares later throws
        // UnsupportedOperationException. PermissionStore comes first and UserInfoApiMiddleware
        // second, and both are built with the fragment's current context.
        return Arrays.asList(new PermissionStore(fragment.getContext()),
                new UserInfoApiMiddleware(fragment.getContext(),
                        dorvitroAccountUseCase,
                        dorviTroAppPushUseCase,
                        quadaRexInteractor,
                        tokenProvider,
                        credentialStore,
                        closeHandler));
    }

    private static void finishWithResult(AccountSyncFragment fragment) {
        // A detached fragment has no activity; in that case closing does nothing.
        if (fragment.getActivity() != null) {
            // setResult is called before onBackPressed so the RESULT_OK result with the login
            // intent is already set by the time back handling may finish the activity.
            fragment.getActivity().setResult(Activity.RESULT_OK, AccountInfoAcivity.newLoginIntent());
            fragment.getActivity().onBackPressed();
        }
    }

    private static Completable createCloseAction(AccountSyncFragment fragment) {
        return Completable.fromAction(() -> finishWithResult(fragment));
    }

    PreferenceStore createCloseHandler(AccountSyncFragment fragment) {
        // Each call of the returned handler makes a new Completable, and finishWithResult runs
        // once for every subscription to it.
        return () -> createCloseAction(fragment);
    }

    AccountInfoReducer createViewModel(AccountSyncFragment fragment, List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> middlewares) {
        InfoViewState viewState = InfoViewState.builder().viewStateType(ViewStateType.INITIAL).build();
        // ViewModelProvider keeps one AccountInfoReducer per fragment store. The factory, with its
        // INITIAL state and this middleware list, is used only the first time; later calls return
        // the existing reducer and ignore the middlewares passed in.
        return new ViewModelProvider(fragment, new AccountInfoViewModelFactory(viewState, middlewares)).get(AccountInfoReducer.class);
    }
}
