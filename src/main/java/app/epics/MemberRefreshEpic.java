/*
 * Turns each TenantTypeLoginState into a repository a call with the login entity, tenant type and
 * tenant name. Once that call completes, it pushes two follow-up actions through the subject
 * behind getActionObservable: a RefreshAction, then a TenantLoginState rebuilt from the same data.
 * Success yields no Result. A failure goes to BaseLog.w with the tenant and member ids and becomes
 * one ErrorResult. Other actions get empty().
 */
package app.epics;

import app.error.ErrorResult;
import app.error.Result;
import app.loginwebview.LoginWebViewViewState;
import middleware.BaseMiddleware;
import com.pridalio.android.toastappbase.log.BaseLog;
import delegate.MemberRepository;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import loginstate.Action;
import loginstate.RefreshAction;
import loginstate.TenantLoginState;
import loginstate.TenantTypeLoginState;

public class MemberRefreshEpic extends BaseMiddleware<Action, Result, LoginWebViewViewState> {
    /**
     * Actions emitted while nobody observes getActionObservable are dropped, so it must be
     * subscribed before process runs.
     */
    private final Subject<Action> subject = PublishSubject.create();
    private final MemberRepository repository;

    public MemberRefreshEpic(MemberRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Action> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState type) {
        if (action instanceof TenantTypeLoginState) {
            return refreshMember((TenantTypeLoginState) action);
        }

        return empty();
    }

    private Observable<Result> refreshMember(final TenantTypeLoginState action) {
        // The doOnComplete hooks run in the order they are attached, so RefreshAction always
        // precedes TenantLoginState, and neither runs if a fails. doOnError and onErrorReturn come
        // after andThen, so an exception thrown by a hook also ends as an ErrorResult.
        return repository.a(action.getLoginEntity(), action.getTenantType(), action.getTenantName())
                .doOnComplete(this::emitRefreshAction)
                .doOnComplete(() -> emitUpdateAction(action))
                .andThen(empty())
                .doOnError(throwable -> logRefreshError(action, throwable))
                .onErrorReturn(ErrorResult::new);
    }

    private void emitRefreshAction() {
        subject.onNext(new RefreshAction());
    }

    private void emitUpdateAction(TenantTypeLoginState action) {
        // The arguments are tenant id, tenant name, tenant code, domain, tenant type, user id,
        // session, user name and nickname, in that order. TenantUpdateEpic reads the same fields
        // back through its getters.
        subject.onNext(new TenantLoginState(
                action.getLoginEntity().getTenantId()
                , action.getTenantName()
                , action.getLoginEntity().getTenantCode()
                , action.getLoginEntity().getDomain()
                , action.getTenantType()
                , action.getLoginEntity().getUserId()
                , action.getLoginEntity().getSession()
                , action.getLoginEntity().getUserName()
                , action.getLoginEntity().getNickname()));
    }

    private static void logRefreshError(TenantTypeLoginState action, Throwable throwable) {
        BaseLog.w(throwable + " (tenantId=" + action.getLoginEntity().getTenantId()
                + ", memberId=" + action.getLoginEntity().getUserId() + ")");
    }
}
