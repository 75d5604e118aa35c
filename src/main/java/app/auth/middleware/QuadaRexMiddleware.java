package app.auth.middleware;

import middleware.BaseMiddleware;

import app.action.ApprovalEntryAction;
import app.action.ErrorAction;
import app.action.ViewAction;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import input.ContactsConsumer;
import input.FetchApprovalAction;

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
        if (action instanceof FetchApprovalAction) {
            return fetchEntry((FetchApprovalAction) action);
        } else {
            return empty();
        }
    }

    private Observable<ViewAction> fetchEntry(FetchApprovalAction action) {
        return client.observeTitle()
                .flatMapObservable(title -> Observable.just(new ApprovalEntryAction(action.getId(), title, true)))
                .cast(ViewAction.class)
                .onErrorReturn(ErrorAction::new);
    }
}
