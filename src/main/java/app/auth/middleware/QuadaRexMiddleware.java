/*
 * Turns a TenantSwitchedEvent into one ApprovalEntryAction that carries the event's tenant id, a
 * title read from the TenantModelMapper, and the flag true. Any other action gives the base
 * class's empty() stream, and a failing title lookup becomes a single ErrorAction.
 */
package app.auth.middleware;

import middleware.BaseMiddleware;

import app.action.ApprovalEntryAction;
import app.action.ErrorAction;
import app.action.ViewAction;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import selection.ContactsConsumer;
import selection.TenantSwitchedEvent;

import tenant.mapper.TenantModelMapper;
import tenant.selection.TenantSelectionViewState;

public class QuadaRexMiddleware extends BaseMiddleware<ContactsConsumer, ViewAction, TenantSelectionViewState> {
    private final Subject<ContactsConsumer> subject = PublishSubject.create();
    private final TenantModelMapper client;

    public QuadaRexMiddleware(TenantModelMapper client) {
        this.client = client;
    }

    @Override
    public Observable<ContactsConsumer> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<ViewAction> process(ContactsConsumer action, TenantSelectionViewState viewState) {
        if (action instanceof TenantSwitchedEvent) {
            return fetchEntry((TenantSwitchedEvent) action);
        } else {
            return empty();
        }
    }

    private Observable<ViewAction> fetchEntry(TenantSwitchedEvent action) {
        // flatMapObservable shows that observeTitle yields a single value, so at most one
        // ApprovalEntryAction comes out. cast widens it to ViewAction so that onErrorReturn can
        // add an ErrorAction of the same stream type.
        return client.observeTitle()
                .flatMapObservable(title -> Observable.just(new ApprovalEntryAction(action.getTenantId(), title, true)))
                .cast(ViewAction.class)
                .onErrorReturn(ErrorAction::new);
    }
}
