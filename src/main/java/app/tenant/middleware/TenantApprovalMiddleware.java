/*
 * Handles only HideLoadingAction: it stores the action's tenant id as the current one in
 * LoginSession and then calls finishApproval on the navigator, both inside one Completable. The
 * returned stream emits nothing when both steps succeed and a single ErrorAction when either
 * throws; every other action gets the base class's empty stream.
 */
package app.tenant.middleware;

import app.action.ErrorAction;
import app.action.ViewAction;
import app.approval.view.QuadaRexView;
import app.login.session.LoginSession;
import app.thread.scheduler.MainThreadScheduler;
import input.HideLoadingAction;
import io.reactivex.Completable;
import io.reactivex.Observable;
import middleware.BaseMiddleware;
import quadarex.usecase.QuadaRexInteractor;
import selection.ContactsConsumer;
import tenant.selection.TenantSelectionViewState;

/**
 * When the user confirms going to the account of a picked tenant signed in to already, makes that
 * tenant the current one and ends the login screen with RESULT_OK. Every other action produces
 * nothing.
 */
public class TenantApprovalMiddleware extends BaseMiddleware<ContactsConsumer, ViewAction, TenantSelectionViewState> {
    private final QuadaRexView navigator;
    private final QuadaRexInteractor quadaRexInteractor;
    private final LoginSession loginSession;

    public TenantApprovalMiddleware(QuadaRexView navigator, QuadaRexInteractor quadaRexInteractor,
                                    LoginSession loginSession) {
        this.navigator = navigator;
        this.quadaRexInteractor = quadaRexInteractor;
        this.loginSession = loginSession;
    }

    @Override
    public Observable<ViewAction> process(ContactsConsumer action, TenantSelectionViewState viewState) {
        if (action instanceof HideLoadingAction) {
            String tenantId = ((HideLoadingAction) action).getTenantId();
            return Completable.fromAction(() -> {
                        // The tenant is stored before finishApproval; if setTenantId throws,
                        // finishApproval is never reached and the error path is taken.
                        loginSession.setTenantId(tenantId);
                        navigator.finishApproval();
                    })
                    .subscribeOn(MainThreadScheduler.mainThread())
                    .andThen(empty())
                    .onErrorReturn(ErrorAction::new);
        }
        return empty();
    }
}
