/*
 * On the screen's create-view action, when the notification permission is still missing, runs the
 * facade's permission request and then its update step. Every branch emits no result, so the
 * reducer never sees anything from this middleware.
 */
package middleware;

import contacts.action.ActionOnCreateView;
import contacts.action.ContactsAction;
import delegate.NotificationPermissionFacade;
import io.reactivex.Observable;
import quadarex.viewstate.RequestQuadaRexViewState;
import sync.contract.SyncContract;

/**
 * Asks for the notification permission when the approval-request screen opens, so that the
 * approval push can be shown, and records that it was asked.
 */
public class ContactsConsumer extends BaseMiddleware<ContactsAction, SyncContract, RequestQuadaRexViewState> {
    private final NotificationPermissionFacade facade;

    public ContactsConsumer(NotificationPermissionFacade facade) {
        this.facade = facade;
    }

    @Override
    public Observable<SyncContract> process(ContactsAction action, RequestQuadaRexViewState viewState) {
        // Any other action, or a permission that is already granted, yields nothing at once.
        if (action instanceof ActionOnCreateView && !facade.isNotificationPermissionGranted()) {
            // ignoreElement drops the request's outcome, and the update step runs only after the
            // request ends. onErrorComplete turns a failure of either step into plain completion,
            // so no error reaches the view model.
            return facade.observeNotificationPermission()
                    .ignoreElement()
                    .andThen(facade.observeUpdateNotificationPermission())
                    .onErrorComplete()
                    .andThen(empty());
        }
        return empty();
    }
}
