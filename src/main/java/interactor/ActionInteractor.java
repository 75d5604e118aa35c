/*
 * Handles the confirmed-login item by calling the view's hideProgress on the main-thread
 * scheduler, and it yields no params on success. runAction wraps the call in a deferred
 * Completable, continues with empty(), and maps any exception to one ErrorAction.
 */
package interactor;

import middleware.BaseMiddleware;

import tenant.ConfirmLoggedInAction;
import tenant.InfoItem;

import app.account.approval.ApprovalTenantView;
import app.login.ErrorAction;
import app.login.ItemParams;
import app.thread.scheduler.MainThreadScheduler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import result.ActionResult;

/**
 * Runs the view call for ConfirmLoggedInAction. Every other action produces nothing.
 */
public class ActionInteractor extends BaseMiddleware<InfoItem, ItemParams, ActionResult> {

    private final Subject<InfoItem> subject = PublishSubject.create();

    private final ApprovalTenantView service;

    public ActionInteractor(ApprovalTenantView service) {
        this.service = service;
    }

    @Override
    public Observable<InfoItem> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<ItemParams> process(InfoItem item, ActionResult actionResult) {
        // Only ConfirmLoggedInAction triggers work, and even then the view call waits until the
        // returned stream is subscribed; every other item gets empty().
        if (item instanceof ConfirmLoggedInAction) {
            return runAction(service::hideProgress);
        }
        return empty();
    }

    /**
     * The view call runs once per subscription, on the main-thread scheduler, and a thrown
     * exception is emitted as a single ErrorAction instead of an error signal.
     */
    private Observable<ItemParams> runAction(Action action) {
        return Completable
                .fromAction(action)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(ErrorAction::new);
    }
}
