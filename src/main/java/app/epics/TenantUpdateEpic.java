/*
 * Handles TenantLoginState by passing its tenant id, name, code, domain and type to
 * TenantRepository's b call. On completion it pushes a MemberLoginState through the subject behind
 * getActionObservable. A failure yields one ErrorResult and no action. Other actions get empty().
 */
package app.epics;

import app.error.ErrorResult;
import app.error.Result;
import app.loginwebview.LoginWebViewViewState;
import middleware.BaseMiddleware;
import delegate.TenantRepository;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import loginstate.Action;
import loginstate.MemberLoginState;
import loginstate.TenantLoginState;

public class TenantUpdateEpic extends BaseMiddleware<Action, Result, LoginWebViewViewState> {
    private final Subject<Action> subject = PublishSubject.create();
    private final TenantRepository tenantRepository;

    public TenantUpdateEpic(TenantRepository tenantRepository) {
        this.tenantRepository = tenantRepository;
    }

    @Override
    public Observable<Action> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState type) {
        if (action instanceof TenantLoginState) {
            return updateTenant((TenantLoginState) action);
        }

        return empty();
    }

    private Observable<Result> updateTenant(TenantLoginState action) {
        // andThen(empty()) means success emits no Result. onErrorReturn comes last, so an error
        // from b or from the emit hook turns into an ErrorResult.
        return tenantRepository.b(action.getTenantId()
                , action.getTenantName()
                , action.getTenantCode()
                , action.getTenantDomain()
                , action.getTenantType())
                .doOnComplete(() -> emitUpdatedTenant(action))
                .andThen(empty())
                .onErrorReturn(ErrorResult::new);
    }

    private void emitUpdatedTenant(TenantLoginState action) {
        // Of the tenant fields, only the id and domain carry over. Name, code and type are left
        // out, and the member id, session, name and nickname are added.
        subject.onNext(new MemberLoginState(action.getTenantId()
                , action.getTenantDomain()
                , action.getMemberId()
                , action.getSession()
                , action.getName()
                , action.getNickName()));
    }
}
