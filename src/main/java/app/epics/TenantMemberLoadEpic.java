/*
 * Handles LoginEntityAltState by zipping TenantData's a() and getTenantName() and bundling the
 * resulting TenantType and name with the action's login entity in a LoadedAccount. That bundle
 * feeds the LoginController a call. When the call finishes, a TenantTypeLoginState carrying the
 * same three values is pushed through the subject behind getActionObservable. In this document,
 * MemberRefreshEpic's process is the handler for that action type. A failure becomes an
 * ErrorResult instead of an action.
 */
package app.epics;

import R.LoginEntity;
import app.error.ErrorResult;
import app.error.Result;
import app.loginwebview.LoginWebViewViewState;
import middleware.BaseMiddleware;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.pridalio.android.toastappbase.log.BaseLog;
import delegate.LoginController;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import quadarex.usecase.TenantData;
import loginstate.Action;
import loginstate.LoginEntityAltState;
import loginstate.TenantTypeLoginState;

public class TenantMemberLoadEpic extends BaseMiddleware<Action, Result, LoginWebViewViewState> {
    private final Subject<Action> subject = PublishSubject.create();
    /**
     * The LoginController whose a call is made in refreshTenantMember.
     */
    private final LoginController tenantRepository;
    /**
     * The TenantData that supplies the tenant type and tenant name zipped in loadTenantAndMember.
     */
    private final TenantData accountRepository;

    public TenantMemberLoadEpic(LoginController tenantRepository, TenantData accountRepository) {
        this.tenantRepository = tenantRepository;
        this.accountRepository = accountRepository;
    }

    @Override
    public Observable<Action> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState type) {
        if (action instanceof LoginEntityAltState) {
            return loadTenantAndMember(((LoginEntityAltState) action));
        }

        return empty();
    }

    private Observable<Result> loadTenantAndMember(final LoginEntityAltState action) {
        // zip waits for both singles and fails as soon as either one fails. Only zip failures
        // reach logLoadError, because refreshTenantMember already turns its own errors into
        // ErrorResult, so those pass through unreported.
        return Single.zip(accountRepository.a(), accountRepository.getTenantName(),
                (tenantType, tenantName) -> createLoadedAccount(action, tenantType, tenantName))
                .flatMapObservable(this::refreshTenantMember)
                .doOnError(throwable -> logLoadError(action, throwable))
                .onErrorReturn(ErrorResult::new);
    }

    private static LoadedAccount createLoadedAccount(LoginEntityAltState action, TenantType it, String tenantName) {
        return new LoadedAccount(action.getLoginEntity(), it, tenantName);
    }

    private static void logLoadError(LoginEntityAltState action, Throwable throwable) {
        BaseLog.w(throwable + " (tenantId=" + action.getLoginEntity().getTenantId()
                + ", memberId=" + action.getLoginEntity().getUserId() + ")");
    }

    private Observable<Result> refreshTenantMember(LoadedAccount account) {
        // ignoreElement discards a's value, so only completion matters. The TenantTypeLoginState
        // is pushed only on success. A failure yields one ErrorResult and no action, and it skips
        // BaseLog.w.
        return tenantRepository.a(account.getTenant(), account.getTenantType(), account.getTenantName())
                .ignoreElement()
                .doOnComplete(() -> emitLoadedAccount(account))
                .andThen(empty())
                .onErrorReturn(ErrorResult::new);
    }

    private void emitLoadedAccount(LoadedAccount account) {
        subject.onNext(new TenantTypeLoginState(account.getTenant(), account.getTenantType(), account.getTenantName()));
    }

    /**
     * An immutable holder that carries the login entity and the zip outputs from
     * loadTenantAndMember to refreshTenantMember. Each field is final and set once in the
     * constructor.
     */
    private static class LoadedAccount {
        private final LoginEntity tenant;
        private final TenantType tenantType;
        private final String tenantName;

        public LoadedAccount(LoginEntity tenant, TenantType tenantType, String tenantName) {
            this.tenant = tenant;
            this.tenantType = tenantType;
            this.tenantName = tenantName;
        }

        public LoginEntity getTenant() {
            return tenant;
        }

        public String getTenantName() {
            return tenantName;
        }

        public TenantType getTenantType() {
            return tenantType;
        }
    }
}
