/*
 * Middleware that turns login web-view actions into calls on the approval tenant listener. process
 * checks the action's runtime class; each handled type makes one listener call through runAsync.
 * Success ends in the base class's empty() stream, and failure gives a single ErrorResult.
 * TenantPolicyAction triggers a call only when AppInfo.isIntuneApp() is true, and any unmatched
 * action returns empty() at once.
 */
package app.epic;

import app.error.ErrorResult;
import app.error.Result;
import app.loginwebview.LoginWebViewViewState;
import middleware.BaseMiddleware;
import app.thread.scheduler.MainThreadScheduler;
import app.util.AppInfo;
import approval.tenant.ApprovalTenantListener;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import quadarex.usecase.QuadaRexInteractor;
import loginstate.Action;
import loginstate.ApprovalTenantState;
import loginstate.CloseAction;
import loginstate.DismissAction;
import loginstate.IndexChangedAction;
import loginstate.RequestedApprovalTenantState;
import loginstate.RetryAction;
import loginstate.TenantPolicyAction;

public class ActionEpic extends BaseMiddleware<Action, Result, LoginWebViewViewState> {
    /**
     * A PublishSubject, exposed only through hide(), so subscribers cannot push actions back into
     * it.
     */
    private final Subject<Action> actions = PublishSubject.create();
    private final ApprovalTenantListener repository;
    private final QuadaRexInteractor preferences;

    public ActionEpic(ApprovalTenantListener repository,
                      QuadaRexInteractor preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    private Observable<Result> handleEvent(IndexChangedAction event) {
        return runAsync(() -> sendEvent(event));
    }

    private Observable<Result> handleMessage(RequestedApprovalTenantState message) {
        return runAsync(() -> sendMessage(message));
    }

    private Observable<Result> handleRequest(ApprovalTenantState request) {
        return runAsync(() -> sendRequest(request));
    }

    private Observable<Result> handleInit() {
        if (AppInfo.isIntuneApp()) {
            return runAsync(repository::onPreviousClicked);
        }
        return empty();
    }

    private void sendEvent(IndexChangedAction event) {
        repository.onIndexChanged(event.getIndex());
    }

    private void sendMessage(RequestedApprovalTenantState message) {
        repository.onTenantSelectedWithPassword(
                message.getApprovalTenant(),
                message.getRequestedAt());
    }

    private void sendRequest(ApprovalTenantState request) {
        repository.onTenantSelected(request.getApprovalTenant());
    }

    /**
     * Completable.fromAction is lazy, so the listener call runs only when the returned stream is
     * subscribed, and on the subscribing thread. observeOn moves completion or failure onto the
     * main thread. andThen switches to the empty() stream, and onErrorReturn turns any exception
     * thrown by the call into one ErrorResult.
     */
    private Observable<Result> runAsync(io.reactivex.functions.Action call) {
        return Completable.fromAction(call)
                .observeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(ErrorResult::new);
    }

    @Override
    public Observable<Action> getActionObservable() {
        return actions.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState state) {
        // The first matching instanceof branch wins, so this order decides the handling of an
        // action that fits more than one type; CloseAction and DismissAction both end in onClose.
        if (action instanceof CloseAction) {
            return runAsync(repository::onClose);
        } else if (action instanceof DismissAction) {
            return runAsync(repository::onClose);
        } else if (action instanceof RetryAction) {
            return runAsync(repository::onRetry);
        } else if (action instanceof TenantPolicyAction) {
            return handleInit();
        } else if (action instanceof ApprovalTenantState) {
            return handleRequest((ApprovalTenantState) action);
        } else if (action instanceof RequestedApprovalTenantState) {
            return handleMessage((RequestedApprovalTenantState) action);
        } else if (action instanceof IndexChangedAction) {
            return handleEvent((IndexChangedAction) action);
        }
        return empty();
    }
}
