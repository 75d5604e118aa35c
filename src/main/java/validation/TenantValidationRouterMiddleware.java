/*
 * Handles confirmation of an already signed-in tenant purely as a side effect: it stores the
 * tenant id in the login session and then calls the view, both on the main thread. On success the
 * returned stream emits no result at all.
 */
package validation;

import app.account.approval.ApprovalTenantView;
import app.login.ErrorAction;
import app.login.ItemParams;
import app.login.session.LoginSession;
import app.thread.scheduler.MainThreadScheduler;
import io.reactivex.Completable;
import io.reactivex.Observable;
import middleware.BaseMiddleware;
import quadarex.usecase.QuadaRexInteractor;
import result.ActionResult;
import tenant.ConfirmLoggedInAction;
import tenant.InfoItem;

/**
 * When the user confirms going to the account of a tenant signed in to already, makes that tenant
 * the current one and ends the login screen with RESULT_OK (ApprovalTenantView.showError). Every
 * other action produces nothing.
 */
public class TenantValidationRouterMiddleware extends BaseMiddleware<InfoItem, ItemParams, ActionResult> {

    private final ApprovalTenantView view;
    private final QuadaRexInteractor quadaRexInteractor;
    private final LoginSession loginSession;

    public TenantValidationRouterMiddleware(ApprovalTenantView view, QuadaRexInteractor quadaRexInteractor,
                                            LoginSession loginSession) {
        this.view = view;
        this.quadaRexInteractor = quadaRexInteractor;
        this.loginSession = loginSession;
    }

    @Override
    public Observable<ItemParams> process(InfoItem action, ActionResult state) {
        if (action instanceof ConfirmLoggedInAction) {
            String tenantId = ((ConfirmLoggedInAction) action).getEmail();
            // The session is updated before the view call, so anything the view call starts
            // already sees the new tenant id.
            return Completable.fromAction(() -> {
                        loginSession.setTenantId(tenantId);
                        view.showError();
                    })
                    .subscribeOn(MainThreadScheduler.mainThread())
                    .andThen(empty())
                    .onErrorReturn(ErrorAction::new);
        }
        return empty();
    }
}
