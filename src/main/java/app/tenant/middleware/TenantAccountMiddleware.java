/*
 * A tenant-selection middleware whose process answers one action type: for a TenantSwitchedEvent
 * it emits one ApprovalEntryAction built from the event's tenant id, the mapper's subtitle text
 * and false; any other action gets the base class's empty stream.
 */
package app.tenant.middleware;

import app.action.ApprovalEntryAction;
import app.action.ErrorAction;
import app.action.ViewAction;
import delegate.PersonUseCase;
import io.reactivex.Observable;
import middleware.BaseMiddleware;
import selection.ContactsConsumer;
import selection.TenantSwitchedEvent;
import tenant.mapper.TenantModelMapper;
import tenant.selection.TenantSelectionViewState;

/**
 * Turns a TenantSwitchedEvent (the picked tenant is signed in to already) into the notice that
 * offers to go to that account (OK / cancel). Every other action produces nothing.
 */
public class TenantAccountMiddleware extends BaseMiddleware<ContactsConsumer, ViewAction, TenantSelectionViewState> {
    private final PersonUseCase personUseCase;
    private final TenantModelMapper mapper;

    public TenantAccountMiddleware(PersonUseCase personUseCase, TenantModelMapper mapper) {
        this.personUseCase = personUseCase;
        this.mapper = mapper;
    }

    @Override
    public Observable<ViewAction> process(ContactsConsumer action, TenantSelectionViewState viewState) {
        if (action instanceof TenantSwitchedEvent) {
            String tenantId = ((TenantSwitchedEvent) action).getTenantId();
            // The mapper's one-shot result is mapped and converted with toObservable;
            // onErrorReturn turns a failure into one ErrorAction, so the stream completes instead
            // of ending with an error.
            return mapper.observeSubtitle()
                    .map(message -> (ViewAction) new ApprovalEntryAction(tenantId, message, false))
                    .toObservable()
                    .onErrorReturn(ErrorAction::new);
        }
        // A null action fails the instanceof test as well and ends here.
        return empty();
    }
}
