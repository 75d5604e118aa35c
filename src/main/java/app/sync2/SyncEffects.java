/*
 * Maps login-flow actions to a sync-service call: process checks the action type and, for next,
 * retry and member-login actions, runs onNextClicked on the main-thread scheduler. A success emits
 * no result, a failure emits one ErrorResult, and the middleware itself never originates actions
 * here.
 */
package app.sync2;

import app.error.ErrorResult;
import app.error.Result;
import app.loginwebview.LoginWebViewViewState;
import app.thread.scheduler.MainThreadScheduler;
import approval.tenant.ApprovalTenantListener;

import loginstate.Action;
import loginstate.MemberLoginState;
import loginstate.NextAction;
import loginstate.RetryAction;

import middleware.BaseMiddleware;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Middleware that turns next, retry and member-login actions into a call to the sync service.
 * Every other action yields empty().
 */
public class SyncEffects extends BaseMiddleware<Action, Result, LoginWebViewViewState> {

    private final Subject<Action> actionSubject = PublishSubject.create();

    private final ApprovalTenantListener syncService;

    public SyncEffects(ApprovalTenantListener syncService) {
        this.syncService = syncService;
    }

    @Override
    public Observable<Action> getActionObservable() {
        // Exposed through hide(), so subscribers cannot cast it back to a Subject and push into
        // it.
        return actionSubject.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState state) {
        // All three matching action types trigger the same listener call.
        if (action instanceof NextAction) {
            return runAsync(syncService::onNextClicked);
        }
        if (action instanceof RetryAction) {
            return runAsync(syncService::onNextClicked);
        }
        if (action instanceof MemberLoginState) {
            return runAsync(syncService::onNextClicked);
        }
        return empty();
    }

    /**
     * The stream completes empty on success; onErrorReturn turns a thrown error into a single
     * ErrorResult instead of an error signal.
     */
    private Observable<Result> runAsync(io.reactivex.functions.Action action) {
        return Completable.fromAction(action)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(ErrorResult::new);
    }
}
