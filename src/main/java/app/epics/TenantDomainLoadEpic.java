/*
 * Answers login actions with tenant and member loads built from RxJava streams. A tenant load
 * takes TenantData's b value and wraps it in a TenantResult, or an ErrorResult on failure. A
 * session key and value pair first resolves the tenant domain and then a login entity. That leads
 * either to a DummyResult or to LoginEntityAltState and LoginEntityState actions pushed through
 * the subject exposed by getActionObservable. A DomainAction also passes the stored tenant id to
 * DomainRepository.verifyDomain and ignores its errors.
 */
package app.epics;

import R.LoginEntity;
import app.error.BooleanResult;
import app.error.ChangeErrorWithSession;
import app.error.DummyResult;
import app.error.ErrorResult;
import app.error.Result;
import app.error.TenantResult;
import app.loginwebview.LoginWebViewViewState;
import middleware.BaseMiddleware;
import app.util.AppInfo;
import com.pridalio.android.toastappbase.log.BaseLog;
import delegate.CalendarUseCase;
import delegate.DomainRepository;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import quadarex.usecase.TenantData;
import loginstate.Action;
import loginstate.DomainAction;
import loginstate.LoginEntityAltState;
import loginstate.LoginEntityState;
import loginstate.SessionKeyValueState;
import loginstate.TenantCacheAction;
import loginstate.TenantPolicyAction;
import loginstate.TenantRemoteAction;

/**
 * Routes four kinds of action to tenant and member loads. Any other action gets empty().
 */
public class TenantDomainLoadEpic extends BaseMiddleware<Action, Result, LoginWebViewViewState> {
    /**
     * A PublishSubject, so pushed member actions reach only the observers subscribed at that
     * moment.
     */
    private final Subject<Action> subject = PublishSubject.create();
    private final CalendarUseCase memberRepository;
    private final TenantData tenantRepository;
    private final DomainRepository domainRepository;

    public TenantDomainLoadEpic(CalendarUseCase memberRepository,
                                TenantData tenantRepository,
                                DomainRepository domainRepository) {
        this.memberRepository = memberRepository;
        this.tenantRepository = tenantRepository;
        this.domainRepository = domainRepository;
    }

    @Override
    public Observable<Action> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState state) {
        if (action instanceof DomainAction) {
            return mergeTenantSources();
        } else if (action instanceof SessionKeyValueState) {
            return loadTenantDomain((SessionKeyValueState) action);
        } else if (action instanceof TenantRemoteAction || action instanceof TenantCacheAction) {
            // Remote and cache actions take one path, because loadTenantFromRemote only returns
            // loadTenantFromCache.
            return loadTenantFromRemote();
        } else if (action instanceof TenantPolicyAction) {
            return loadByPolicy();
        }

        return empty();
    }

    private Observable<Result> loadTenantDomain(final SessionKeyValueState action) {
        // If getTenantDomain fails, a lone ChangeErrorWithSession is emitted. If the later member
        // load fails, BooleanResult(true) has already gone out and the ChangeErrorWithSession
        // follows it.
        return tenantRepository.getTenantDomain()
                .flatMapObservable(domain -> loadMemberForDomain(action, domain))
                .onErrorReturn(throwable -> createErrorResult(action, throwable));
    }

    /**
     * When isIntuneApp() is true, nothing is loaded and empty() is returned.
     */
    private Observable<Result> loadByPolicy() {
        if (AppInfo.isIntuneApp()) {
            return empty();
        } else {
            return loadTenantFromCache();
        }
    }

    private void emitMemberAction(LoginEntity loginEntity) {
        subject.onNext(new LoginEntityAltState(loginEntity));
    }

    private void emitMemberUpdateAction(LoginEntity loginEntity) {
        subject.onNext(new LoginEntityState(loginEntity));
    }

    private Observable<Result> loadMemberOrDummy(final LoginEntity loginEntity) {
        // When b returns true for the member role, this branch emits one DummyResult and pushes no
        // actions.
        if (memberRepository.b(loginEntity.getMemberRole())) {
            BaseLog.w("Member is dummy. (tenantId=" + loginEntity.getTenantId()
                    + ", memberId=" + loginEntity.getUserId() + ")");
            return Observable.just(new DummyResult());
        } else {
            // fromAction is lazy, so nothing is pushed until subscription. LoginEntityAltState
            // then goes out before LoginEntityState, and no Result is emitted.
            return Completable.fromAction(() -> emitMemberAction(loginEntity))
                    .doOnComplete(() -> emitMemberUpdateAction(loginEntity))
                    .andThen(empty());
        }
    }

    private Observable<Result> loadMemberForDomain(final SessionKeyValueState action, final String domain) {
        // startWith emits BooleanResult(true) on subscription, before a has produced an entity, so
        // observers see true even when the load later fails.
        return memberRepository.a(domain, action.getSessionKey(), action.getSessionValue())
                .flatMapObservable(this::loadMemberOrDummy)
                .cast(Result.class)
                .startWith(new BooleanResult(true));
    }

    private static Result createErrorResult(SessionKeyValueState action, Throwable throwable) {
        return new ChangeErrorWithSession(throwable, action.getSessionKey(), action.getSessionValue());
    }

    private Observable<Result> loadTenantFromRemote() {
        return loadTenantFromCache();
    }

    private Observable<Result> mergeTenantSources() {
        // merge subscribes to both sources at once and interleaves their output. Each source turns
        // its own errors into a value or a completion, so one failing does not cut the other
        // short. Only the tenant load emits Results.
        return Observable.merge(loadTenantFromRemote(), loadTenantIdDomain());
    }

    private Observable<Result> loadTenantFromCache() {
        // Emits one TenantResult wrapping b's value, or one ErrorResult if b fails. cast widens
        // the type so that onErrorReturn can supply a different Result subclass.
        return tenantRepository.b()
                .map(TenantResult::new)
                .cast(Result.class)
                .toObservable()
                .onErrorReturn(ErrorResult::new);
    }

    private Observable<Result> loadTenantIdDomain() {
        // A failure in getTenantId or in verifyDomain is dropped, and the stream always ends
        // through empty() with no Result.
        return tenantRepository.getTenantId()
                .flatMapCompletable(domainRepository::verifyDomain)
                .onErrorComplete()
                .andThen(empty());
    }
}
