/*
 * Maps each incoming main-screen action to a call on the ApprovalTenantGateway and never emits a
 * LoginResult of its own, because every branch ends in an empty stream. Follow-up work is instead
 * pushed as new actions, SyncCurrentAccountAction and LoadAccountsAction, into the actions
 * subject, which the base middleware reads through getActionObservable. Every gateway call is
 * subscribed on the main thread. Any failure is logged and turned into an empty stream, so no
 * error reaches the caller of process.
 */
package connector;

import android.accounts.Account;

import app.connector.viewstate.ConnectorMainViewState;
import app.session.result.LoginResult;
import app.thread.scheduler.MainThreadScheduler;
import com.pridalio.android.toastappbase.log.BaseLog;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import login.approval.contract.ApprovalTenantGateway;
import mainaction.AccountAction;
import mainaction.AccountErrorAction;
import mainaction.AccountLoginAction;
import mainaction.AddAccountAction;
import mainaction.ApprovalInProgressAction;
import mainaction.ApprovalRequiredAction;
import mainaction.IdleAction;
import mainaction.LoadAccountsAction;
import mainaction.SelectedAccountAction;
import mainaction.SettingsAction;
import mainaction.SyncCurrentAccountAction;
import middleware.BaseMiddleware;

/**
 * The main screen's navigation: turns the actions that leave the screen into router calls (login
 * screen, account info, approval, About). A login that ends with RESULT_OK opens the account of the
 * current tenant; an account-info screen that asks for a new login opens the login for that
 * account; either way the list is loaded again.
 */
public class AccountRouterMiddleware extends BaseMiddleware<AccountAction, LoginResult, ConnectorMainViewState> {

    /**
     * toSerialized makes onNext calls from different threads arrive one at a time; being a
     * PublishSubject, it drops any action pushed before something subscribes.
     */
    private final Subject<AccountAction> actions = PublishSubject.<AccountAction>create().toSerialized();
    private final ApprovalTenantGateway router;

    public AccountRouterMiddleware(ApprovalTenantGateway router) {
        this.router = router;
    }

    @Override
    public Observable<AccountAction> getActionObservable() {
        // hide() hands the subject out as a plain Observable, so subscribers cannot push actions
        // into it themselves.
        return actions.hide();
    }

    @Override
    public Observable<LoginResult> process(AccountAction action, ConnectorMainViewState viewState) {
        if (action instanceof AddAccountAction || action instanceof IdleAction) {
            // Add-account and idle actions wait on isApprovalEnabled, while an error action waits
            // on isApprovalPending; both then follow the same afterLogin path.
            return afterLogin(router.isApprovalEnabled());
        } else if (action instanceof AccountErrorAction) {
            return afterLogin(router.isApprovalPending());
        } else if (action instanceof SettingsAction) {
            return run(router.clearApprovalData());
        } else if (action instanceof AccountLoginAction) {
            return afterAccountInfo(((AccountLoginAction) action).getAccount(), true);
        } else if (action instanceof SelectedAccountAction) {
            return afterAccountInfo(((SelectedAccountAction) action).getSelected(), false);
        } else if (action instanceof ApprovalRequiredAction) {
            return run(router.approveTenant(((ApprovalRequiredAction) action).getTenant()));
        } else if (action instanceof ApprovalInProgressAction) {
            return run(router.rejectTenant(((ApprovalInProgressAction) action).getTenant()));
        }
        // Any other action does nothing and completes empty.
        return empty();
    }

    /**
     * The boolean is never read. Any value from the Maybe, true or false, queues a sync of the
     * current account and then a list reload, in that order. An empty Maybe queues only the
     * reload. The returned stream completes without items either way.
     */
    private Observable<LoginResult> afterLogin(Maybe<Boolean> login) {
        return login.subscribeOn(MainThreadScheduler.mainThread())
                .doOnSuccess(loggedIn -> {
                    actions.onNext(new SyncCurrentAccountAction());
                    actions.onNext(new LoadAccountsAction());
                })
                .doOnComplete(() -> actions.onNext(new LoadAccountsAction()))
                .ignoreElement()
                .andThen(empty())
                .onErrorResumeNext(this::logError);
    }

    /**
     * Updates the account's sync setting, then checks its approval status by account name;
     * needLogin is not read. A list reload is queued only once the check succeeds with a value. A
     * failure in either step is logged and skips the reload.
     */
    private Observable<LoginResult> afterAccountInfo(Account account, boolean initial) {
        return router.updateAccountSync(account, initial)
                .subscribeOn(MainThreadScheduler.mainThread())
                .flatMap(needLogin -> router.checkApprovalStatus(account.name))
                .doOnSuccess(loggedIn -> actions.onNext(new LoadAccountsAction()))
                .ignoreElement()
                .andThen(empty())
                .onErrorResumeNext(this::logError);
    }

    /**
     * Runs a gateway command on the main thread and completes empty once it is done; a failure is
     * logged and also completes empty.
     */
    private Observable<LoginResult> run(Completable navigation) {
        return navigation.subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorResumeNext(this::logError);
    }

    /**
     * Logs at warning level and swallows the error by returning an empty stream.
     */
    private Observable<LoginResult> logError(Throwable throwable) {
        BaseLog.w(throwable);
        return empty();
    }
}
