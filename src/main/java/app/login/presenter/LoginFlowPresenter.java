/*
 * Drives the login and account-list flow as middleware. process routes each session intent to a
 * handler that returns a stream of LoginResult values, and several handlers also push follow-up
 * intents into a shared PublishSubject that getActionObservable exposes. Account loading fetches
 * stored accounts, stamps each with a status, filters them and wraps them in AccountsLoadedResult;
 * autoLoadEnabled adds an approval-flag pass and decides whether a LoadingResult comes first.
 * Login handlers run checks and registrations for their side effects and emit no items on success,
 * and many chains map a failure to one ErrorResult.
 */
package app.login.presenter;

import middleware.BaseMiddleware;

import android.util.Pair;

import app.account.headers.ApiRequestMapper;
import app.approval.api.AccountModel;
import app.login.session.UrlUtil;
import app.session.intent.LoadAccountsIntent;
import app.session.intent.LoadTenantIntent;
import app.session.intent.LogoutIntent;
import app.session.intent.LoginCompleteIntent;
import app.session.intent.LoginIntent;
import app.session.intent.ResetIntent;
import app.session.intent.SessionIntent;
import app.session.intent.SessionRefreshIntent;
import app.session.intent.TenantApprovedIntent;
import app.session.intent.TenantSelectedIntent;
import app.util.TextUtil2;

import account.selection.AccountSelectionViewState;

import com.dorvitro.common.account.domain.entities.AccountStatus;
import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.common.domain.error.DorvitroTenantPauseException;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.Session;

import delegate.CalendarUseCase;
import delegate.DomainRepository;
import delegate.DriveLegacyFacade;
import delegate.PersonUseCase;
import delegate.UseCase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;

import result.AccountsLoadedResult;
import result.ApprovalPendingResult;
import result.ErrorResult;
import result.LoadingResult;
import result.LoginResult;

import R.AccountEntity;
import R.QuadaRexEntity;

public class LoginFlowPresenter extends BaseMiddleware<SessionIntent, LoginResult, AccountSelectionViewState> {
    private final UseCase accountRepository;
    private final CalendarUseCase quadaRexChecker;
    private final DriveLegacyFacade sessionRepository;
    private final PersonUseCase tenantRepository;
    private final DomainRepository loginRepository;
    private final QuadaRexInteractor approvalRepository;
    private final QuadaRexFacade approvalStore;
    private final ApiRequestMapper accountMapper;
    /**
     * When true, LogoutIntent always reloads with a leading LoadingResult and account lists get
     * the approval-flag pass. When false, LogoutIntent first counts the accounts, and lists are
     * only converted.
     */
    private final boolean autoLoadEnabled;
    /**
     * Follow-up intents are pushed here from inside stream callbacks. Being a PublishSubject, it
     * delivers to a subscriber only the intents emitted after that subscriber joined.
     */
    private final Subject<SessionIntent> actions = PublishSubject.create();

    public LoginFlowPresenter(UseCase accountRepository, CalendarUseCase quadaRexChecker,
                              PersonUseCase tenantRepository, DriveLegacyFacade sessionRepository,
                              DomainRepository loginRepository, QuadaRexInteractor approvalRepository,
                              QuadaRexFacade approvalStore, ApiRequestMapper accountMapper,
                              boolean autoLoadEnabled) {
        this.accountRepository = accountRepository;
        this.quadaRexChecker = quadaRexChecker;
        this.tenantRepository = tenantRepository;
        this.sessionRepository = sessionRepository;
        this.loginRepository = loginRepository;
        this.approvalRepository = approvalRepository;
        this.approvalStore = approvalStore;
        this.accountMapper = accountMapper;
        this.autoLoadEnabled = autoLoadEnabled;
    }

    private Single<Boolean> checkLoginAllowed(Single<AccountModel> loginState) {
        return loginState.flatMap(state ->
            checkSession(state));
    }

    private Single<Boolean> verifyTenant(Single<String> domain) {
        return domain.flatMap(tenantRepository::isTenantEnabled);
    }

    /**
     * Pairs each account with isApprovalEnabled for its tenant and account id, then applies
     * applyFlagUpdate. concatMapEager runs the per-account calls together but keeps input order in
     * the list. An error here fails the whole Single.
     */
    private Single<List<AccountEntity>> attachApprovalStatus(Single<List<AccountEntity>> accounts) {
        return accounts
            .flatMapObservable(Observable::fromIterable)
            .concatMapEager(this::checkAccountFlag)
            .concatMapEager(this::applyFlagUpdate)
            .toList();
    }

    /**
     * setQuadaRexEnabled runs as soon as this method is called, not on subscription. A
     * verifyDomain failure is swallowed by onErrorComplete, so the chain still goes on to
     * observeTenantEnabled for the domain.
     */
    private Single<Boolean> checkTenantPause(AccountModel state) {
        approvalRepository.setQuadaRexEnabled(state.getDomain(), state.getUserId(), true);
        return Single.just(state)
            .map(AccountModel::getDomain)
            .flatMapCompletable(loginRepository::verifyDomain)
            .onErrorComplete()
            .andThen(tenantRepository.observeTenantEnabled(state.getDomain()));
    }

    /**
     * getDriveLegacyUpdate runs on subscription, before the login check. An exception from it
     * errors the returned stream directly, because only executeLogin's own chain turns errors into
     * ErrorResult.
     */
    private Observable<LoginResult> handleSessionRefresh(SessionRefreshIntent intent) {
        return Completable.fromAction(sessionRepository::getDriveLegacyUpdate)
            .andThen(executeLogin(intent.getState()));
    }

    private Observable<LoginResult> handleLoginStep(LoginIntent intent) {
        AccountModel state = intent.getState();
        // NEED_APPROVAL goes through the approval request, TENANT_PAUSE yields an empty stream,
        // and every other status takes handleDefaultLogin.
        switch (state.getStatus()) {
            case NEED_APPROVAL:
                return handleNeedApproval(state);
            case TENANT_PAUSE:
                return empty();
            default:
                return handleDefaultLogin(state);
        }
    }

    private Observable<LoginResult> handleLogin(LoginCompleteIntent intent) {
        AccountModel state = intent.getState();
        String domain = state.getDomain();
        String memberId = state.getUserId();
        String loginUrl = UrlUtil.toHttpsUrl(state.getUrl());
        LoginType loginType = state.getLoginType();
        // getOrDefault gives an empty string only when the key is absent.
        String sessionKey = state.getSessionParams().getOrDefault("SESSION_KEY", "");
        String sessionValue = state.getSessionParams().getOrDefault("SESSION_VALUE", "");
        Session session = new Session(sessionKey, sessionValue);
        // Both setQuadaRexEnabled calls, in loginRequest and in checkTenantPause, run while this
        // chain is assembled, before registerQuadaRex is subscribed. After registration and the
        // tenant check, a true result emits LoadTenantIntent; no LoginResult item follows, and an
        // error becomes one ErrorResult.
        return loginRequest(domain, memberId, loginType, loginUrl, session)
            .andThen(checkTenantPause(state))
            .doOnSuccess(this::emitLoginSuccess)
            .ignoreElement()
            .andThen(empty())
            .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> handleAccountsLoaded() {
        return loadAccounts();
    }

    private static AccountModel passThrough(AccountModel state) {
        return state;
    }

    private void emitNotificationIfNeeded(AccountModel state, Boolean isSuccess) {
        // Auto-login states never trigger ResetIntent here; for the others only a true result
        // does.
        if (!state.isAutoLogin()) {
            emitLoginCompleted(isSuccess);
        }
    }

    private Boolean emitSkipLogin(AccountModel state) {
        emitSelectTenant(state.getDomain());
        // Returning false means executeLogin's success handler emits no ResetIntent for this
        // skipped path.
        return false;
    }

    /**
     * Example: pendingApproval false and autoLogin false emit an Action intent for the domain on
     * subscription and yield false. If either flag is true, the result is
     * tenantRepository.isTenantEnabled for the domain.
     */
    private SingleSource<Boolean> checkSession(AccountModel state) {
        boolean requiresApproval = state.isPendingApproval() || state.isAutoLogin();
        if (!requiresApproval) {
            return Single.fromCallable(() -> emitSkipLogin(state));
        }
        return verifyTenant(Single.just(state.getDomain()));
    }

    private static Pair<AccountEntity, Boolean> pairWithFlag(AccountEntity account, Boolean flag) {
        return new Pair<>(account, flag);
    }

    private ObservableSource<Pair<AccountEntity, Boolean>> checkAccountFlag(AccountEntity account) {
        return approvalRepository.isApprovalEnabled(account.getTenantId(), account.getAccountId())
            .map(flag -> pairWithFlag(account, flag))
            .toObservable();
    }

    private static AccountEntity markAccountFlag(AccountEntity base, Boolean isFlagged) {
        return base.toBuilder()
            .setHasNewFlag(isFlagged)
            .build();
    }

    private ObservableSource<AccountEntity> applyFlagUpdate(Pair<AccountEntity, Boolean> pair) {
        AccountEntity account = (AccountEntity) pair.first;
        Boolean isFlagged = (Boolean) pair.second;
        // Example: a valid-status account with flag true calls registerAccount, and a result of
        // false becomes hasNewFlag false on a rebuilt copy. Invalid-status or unflagged accounts
        // pass through unchanged.
        if (!account.hasValidStatus() || !isFlagged) {
            return Observable.just(account);
        }
        String accountId = account.getAccountId();
        String domain = account.getDomain();
        String sessionKey = account.getSessionKey();
        String sessionValue = account.getSessionValue();
        return accountRepository.registerAccount(accountId, domain, sessionKey, sessionValue)
            .map(flag -> markAccountFlag(account, flag))
            .toObservable();
    }

    private ObservableSource<LoginResult> dispatchAccounts(List<AccountEntity> accounts) {
        if (autoLoadEnabled) {
            return mapAccountsWithApproval(Single.just(accounts));
        }
        return mapAccounts(Single.just(accounts));
    }

    private ObservableSource<AccountEntity> fetchApprovalStatus(AccountEntity account) {
        String domain = account.getDomain();
        String sessionKey = account.getSessionKey();
        String sessionValue = account.getSessionValue();
        String tenantId = account.getTenantId();
        String userId = account.getAccountId();
        // true maps to VALID and false to NEED_APPROVAL. A DorvitroTenantPauseException from the
        // check or the lookup maps to TENANT_PAUSE, and any other error to INVALID. Because errors
        // become a status, one failing account does not fail the list.
        return quadaRexChecker.check(domain, sessionKey, sessionValue)
            .andThen(approvalRepository.isApprovalEnabled(tenantId, userId))
            .map(LoginFlowPresenter::toAccountStatus)
            .onErrorReturn(LoginFlowPresenter::toErrorStatus)
            .map(status -> withStatus(account, status))
            .toObservable();
    }

    private static AccountStatus toAccountStatus(Boolean isEnabled) {
        return isEnabled ? AccountStatus.VALID : AccountStatus.NEED_APPROVAL;
    }

    private static AccountStatus toErrorStatus(Throwable throwable) {
        if (throwable instanceof DorvitroTenantPauseException) {
            return AccountStatus.TENANT_PAUSE;
        }
        return AccountStatus.INVALID;
    }

    private static AccountEntity withStatus(AccountEntity entity, AccountStatus status) {
        return entity.toBuilder()
            .setAccountStatus(status)
            .build();
    }

    private void emitDismiss() {
        actions.onNext(new LoadAccountsIntent());
    }

    private ObservableSource<LoginResult> handleAccountCount(Integer count) {
        // Zero accounts emits LoadAccountsIntent with no results and no LoadingResult. Any other
        // count triggers a second account load, with LoadingResult first.
        if (count == 0) {
            return Completable.fromAction(this::emitDismiss)
                .andThen(empty());
        }
        return loadAccountsWithStart();
    }

    private ObservableSource<LoginResult> handleApprovalResult(String userId,
                                                  String domain,
                                                  String sessionValue,
                                                  String loginUrl,
                                                  String loginId,
                                                  AccountModel state,
                                                  QuadaRexEntity entity) {
        QuadaRexStatus status = entity.getStatus();
        ApprovalTenant tenant = new ApprovalTenant(userId, domain, sessionValue, loginUrl, loginId, "");
        // REQUIRED and IN_PROGRESS only push an intent and yield an empty stream. Any other status
        // enables QuadaRex for the domain and user, copies the state as VALID and continues
        // through handleDefaultLogin.
        switch (status) {
            case REQUIRED:
                actions.onNext(new TenantSelectedIntent(tenant));
                break;
            case IN_PROGRESS:
                actions.onNext(new TenantApprovedIntent(tenant, entity.getRequestedAt()));
                break;
            default:
                approvalRepository.setQuadaRexEnabled(domain, userId, true);
                AccountModel updated = AccountModel.withAccountStatus(state, AccountStatus.VALID);
                return handleDefaultLogin(updated);
        }
        return empty();
    }

    private ObservableSource<LoginResult> handleSessionCheck(AccountModel state, Boolean isEnabled) {
        // true yields a single ApprovalPendingResult without logging in; false runs executeLogin.
        if (isEnabled) {
            return just(new ApprovalPendingResult(state));
        } else {
            return executeLogin(state);
        }
    }

    private Observable<LoginResult> loadAccounts() {
        // A failure while fetching, stamping or filtering becomes one ErrorResult.
        return fetchAccounts()
            .flatMapObservable(this::dispatchAccounts)
            .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> mapAccounts(Single<List<AccountEntity>> accounts) {
        return accounts
            .map(accountMapper::convertAll)
            .map(AccountsLoadedResult::new)
            .toObservable()
            .cast(LoginResult.class)
            .onErrorReturn(ErrorResult::new);
    }

    private Single<List<AccountEntity>> fetchAccounts() {
        // filterAccounts receives the full stamped list in the original order.
        return accountRepository.loadAccounts()
            .flatMapObservable(Observable::fromIterable)
            .concatMapEager(this::fetchApprovalStatus)
            .toList()
            .map(accountRepository::filterAccounts);
    }

    private Observable<LoginResult> mapAccountsWithApproval(Single<List<AccountEntity>> accounts) {
        return accounts
            .compose(this::attachApprovalStatus)
            .map(accountMapper::convertAll)
            .map(AccountsLoadedResult::new)
            .toObservable()
            .cast(LoginResult.class)
            .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> loadAccountsWithStart() {
        return loadAccounts()
            .startWith(startLoading());
    }

    private Completable loginRequest(String domain, String deviceId, LoginType loginType, String loginUrl, Session session) {
        approvalRepository.setQuadaRexEnabled(domain, deviceId, true);
        return approvalStore.registerQuadaRex(domain, deviceId, loginType, loginUrl, session);
    }

    private Observable<LoginResult> loadAccountsOnStart() {
        if (autoLoadEnabled) {
            return loadAccountsWithStart();
        }
        // An error while counting falls back to the full load with a LoadingResult first.
        return accountRepository.loadAccounts()
            .map(List::size)
            .flatMapObservable(this::handleAccountCount)
            .onErrorResumeNext(loadAccountsWithStart());
    }

    private void emitLoginSuccess(boolean isSuccess) {
        if (isSuccess) {
            actions.onNext(new LoadTenantIntent());
        }
    }

    private void emitLoginCompleted(boolean isSuccess) {
        if (isSuccess) {
            actions.onNext(new ResetIntent());
        }
    }

    private void emitSelectTenant(String domain) {
        actions.onNext(new app.session.intent.Action(domain));
    }

    private Observable<LoginResult> handleNeedApproval(AccountModel state) {
        String loginId = state.getMemberId();
        String userId = state.getUserId();
        String domain = state.getDomain();
        String loginUrl = state.getUrl();
        String sessionValue = TextUtil2.nullToEmpty(state.getSessionParams().get("SESSION_VALUE"));
        // ignoreElements drops executeLogin's items, including an ErrorResult mapped from its
        // failure, so requestQuadaRex still runs. The URL goes unchanged here, while handleLogin
        // converts it with UrlUtil.toHttpsUrl.
        return executeLogin(state)
            .ignoreElements()
            .andThen(approvalRepository.requestQuadaRex(loginUrl, sessionValue))
            .flatMapObservable(entity -> handleApprovalResult(userId, domain, sessionValue, loginUrl, loginId, state, entity))
            .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> handleDefaultLogin(AccountModel state) {
        // An error from observeDriveLegacyEnabled is not mapped here and reaches the caller as a
        // stream error.
        return sessionRepository.observeDriveLegacyEnabled()
            .flatMapObservable(isEnabled -> handleSessionCheck(state, isEnabled));
    }

    @NonNull
    private Observable<LoginResult> startLoading() {
        return Observable.just(new LoadingResult(1));
    }

    private Observable<LoginResult> executeLogin(AccountModel state) {
        // Example: a non-auto-login state with pendingApproval true and an enabled tenant yields
        // true, so ResetIntent is emitted. The stream itself carries no items, and a failure
        // becomes one ErrorResult.
        return Single.fromCallable(() -> passThrough(state))
            .compose(this::checkLoginAllowed)
            .doOnSuccess(result -> emitNotificationIfNeeded(state, result))
            .ignoreElement()
            .andThen(empty())
            .onErrorReturn(ErrorResult::new);
    }

    @Override
    public Observable<SessionIntent> getActionObservable() {
        return actions.hide();
    }

    @Override
    public Observable<LoginResult> process(SessionIntent intent, AccountSelectionViewState viewState) {
        // Checks run in order and the first match wins. LogoutIntent loads the account list, and
        // LoadTenantIntent reloads it without the start-up count.
        if (intent instanceof LogoutIntent) {
            return loadAccountsOnStart();
        }
        if (intent instanceof LoginIntent) {
            return handleLoginStep((LoginIntent) intent);
        }
        if (intent instanceof LoginCompleteIntent) {
            return handleLogin((LoginCompleteIntent) intent);
        }
        if (intent instanceof LoadTenantIntent) {
            return handleAccountsLoaded();
        }
        if (intent instanceof SessionRefreshIntent) {
            return handleSessionRefresh((SessionRefreshIntent) intent);
        }
        return empty();
    }
}
