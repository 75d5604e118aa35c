/*
 * Runs the loading-indicator hide on the view when a HideLoadingAction arrives, and ignores every
 * other action by returning the base class's empty() stream. The only ViewAction this middleware
 * can produce itself is an ErrorAction made from a failure of that call.
 */
package app.auth.middleware;

import middleware.BaseMiddleware;

import app.action.ErrorAction;
import app.action.ViewAction;
import app.thread.scheduler.MainThreadScheduler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import input.HideLoadingAction;
import selection.ContactsConsumer;

import tenant.selection.TenantSelectionViewState;
import app.approval.view.QuadaRexView;

public class ActionMiddleware extends BaseMiddleware<ContactsConsumer, ViewAction, TenantSelectionViewState> {
    private final Subject<ContactsConsumer> subject = PublishSubject.create();
    private final QuadaRexView handler;

    public ActionMiddleware(QuadaRexView handler) {
        this.handler = handler;
    }

    @Override
    public Observable<ContactsConsumer> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<ViewAction> process(ContactsConsumer action, TenantSelectionViewState viewState) {
        if (action instanceof HideLoadingAction) {
            // The method reference binds handler now, but hideLoading only runs once the returned
            // stream is subscribed.
            return runAction(handler::hideLoading);
        } else {
            return empty();
        }
    }

    /**
     * subscribeOn moves the call onto the main-thread scheduler, since it touches the view.
     * andThen(empty()) means success adds nothing beyond empty(). onErrorReturn turns a thrown
     * exception into one ErrorAction instead of an error signal.
     */
    private Observable<ViewAction> runAction(final Action action) {
        return Completable.fromAction(action)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(ErrorAction::new);
    }
}
