/*
 * Turns session intents into calls on an ApprovalCallback and returns a result stream for each.
 * process picks a branch by intent type, and every matched branch hands one callback call to
 * runAction, which performs it on the main-thread scheduler when the stream is subscribed. A
 * successful call produces no results, an exception becomes a single ErrorResult, and an unmatched
 * intent gives an empty stream.
 */
package app.login.presenter;

import middleware.BaseMiddleware;

import app.session.intent.LoadAccountsIntent;
import app.session.intent.AddAccountIntent;
import app.session.intent.ResetIntent;
import app.session.intent.SelectTenantIntent;
import app.session.intent.SessionIntent;
import app.session.intent.TenantApprovedIntent;
import app.session.intent.TenantSelectedIntent;
import app.thread.scheduler.MainThreadScheduler;

import account.selection.AccountSelectionViewState;

import approval.callback.ApprovalCallback;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import result.ErrorResult;
import result.LoginResult;

public class AccountActionPresenter extends BaseMiddleware<SessionIntent, LoginResult, AccountSelectionViewState> {
    private final ApprovalCallback gateway;
    private final Subject<SessionIntent> actionSubject = PublishSubject.create();

    public AccountActionPresenter(ApprovalCallback callback) {
        this.gateway = callback;
    }

    private Observable<LoginResult> refreshAll() {
        return runAction(this::reset);
    }

    private void reset() {
        gateway.onCancel();
    }

    private void selectTenant(String userId) {
        gateway.onError(userId);
    }

    private void signOut() {
        gateway.onRetry();
    }

    /**
     * The Action intent's tenant id passes through switchTenant and selectTenant and reaches the
     * callback as the argument of onError.
     */
    private Observable<LoginResult> switchAccount(app.session.intent.Action action) {
        return runAction(() -> switchTenant(action));
    }

    private void setUserId(TenantSelectedIntent intent) {
        gateway.onTenantSelected(intent.getTenant());
    }

    private void updateSession(TenantApprovedIntent intent) {
        gateway.onTenantApproved(intent.getTenant(), intent.getSessionValue());
    }

    private void switchTenant(app.session.intent.Action action) {
        selectTenant(action.getTenantId());
    }

    /**
     * Completable.fromAction defers the call until subscription, subscribeOn moves it to the main
     * thread, and andThen(empty()) turns completion into a stream with no items. Example: if the
     * callback throws, the stream emits one ErrorResult wrapping that exception and then
     * completes.
     */
    private Observable<LoginResult> runAction(io.reactivex.functions.Action action) {
        return Completable.fromAction(action)
            .subscribeOn(MainThreadScheduler.mainThread())
            .andThen(empty())
            .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> logoutAll() {
        return runAction(this::signOut);
    }

    @Override
    public Observable<SessionIntent> getActionObservable() {
        return actionSubject.hide();
    }

    /**
     * Checks run in this order and the first match returns, so an intent that is an instance of
     * more than one of these types takes the earliest branch.
     */
    @Override
    public Observable<LoginResult> process(SessionIntent intent, AccountSelectionViewState viewState) {
        if (intent instanceof AddAccountIntent) {
            return refreshAll();
        }
        if (intent instanceof ResetIntent) {
            return logoutAll();
        }
        if (intent instanceof app.session.intent.Action) {
            return switchAccount((app.session.intent.Action) intent);
        }
        if (intent instanceof SelectTenantIntent) {
            return runAction(gateway::onBack);
        }
        if (intent instanceof LoadAccountsIntent) {
            return runAction(gateway::onDone);
        }
        if (intent instanceof TenantSelectedIntent) {
            // The lambda captures this cast copy, so the callback receives this intent's tenant
            // when runAction executes it.
            TenantSelectedIntent i = (TenantSelectedIntent) intent;
            return runAction(() -> setUserId(i));
        }
        if (intent instanceof TenantApprovedIntent) {
            TenantApprovedIntent i = (TenantApprovedIntent) intent;
            return runAction(() -> updateSession(i));
        }
        return empty();
    }
}
