/*
 * Turns tenant-selection intents into view actions and also publishes follow-up intents on its own
 * subject. A current-user load zips two credential Singles into a LoginCompletedAction. An account
 * fetch finds the stored account for the chosen tenant, asks whether its domain is hybrid, then
 * runs a check or publishes a logout. Those outcomes reach subscribers of getActionObservable
 * rather than the returned stream, while switch and logout intents only clear the loading flag.
 */
package app.session.action;

import middleware.BaseMiddleware;

import app.action.ChangeLoading;
import app.action.EmptyAction;
import app.action.ErrorAction;
import app.action.LoginCompletedAction;
import app.action.ViewAction;

import com.pridalio.android.toastappbase.log.BaseLog;

import delegate.CalendarUseCase;
import delegate.ContactsUseCase;
import delegate.TenantInfo;
import delegate.DataUseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Iterator;
import java.util.List;

import selection.ContactsConsumer;
import selection.FetchAccountsIntent;
import selection.LoadCurrentUserIntent;
import selection.LogoutEvent;
import selection.SwitchTenantEvent;
import selection.TenantSwitchedEvent;

import R.AccountEntity;

import com.dorvitro.common.account.domain.entities.Tenant;

import tenant.mapper.TenantModelMapper;

import tenant.selection.TenantSelectionViewState;

public class LoginActionProcessor extends BaseMiddleware<ContactsConsumer, ViewAction, TenantSelectionViewState> {

    private final TenantInfo credentials;
    private final ContactsUseCase accountRepository;
    private final CalendarUseCase accountUseCase;
    private final DataUseCase sessionRepository;
    private final TenantModelMapper loginUseCase;
    /**
     * Side channel for TenantSwitchedEvent, SwitchTenantEvent and LogoutEvent; getActionObservable
     * exposes it through hide(), so subscribers cannot push into it.
     */
    private final Subject<ContactsConsumer> actions = PublishSubject.create();

    public LoginActionProcessor(
            TenantInfo credentials,
            ContactsUseCase accountRepository,
            CalendarUseCase accountUseCase,
            DataUseCase sessionRepository,
            TenantModelMapper loginUseCase
    ) {
        this.credentials = credentials;
        this.accountRepository = accountRepository;
        this.accountUseCase = accountUseCase;
        this.sessionRepository = sessionRepository;
        this.loginUseCase = loginUseCase;
    }

    @Override
    public Observable<ContactsConsumer> getActionObservable() {
        return actions.hide();
    }

    @Override
    public Observable<ViewAction> process(ContactsConsumer intent, TenantSelectionViewState state) {
        if (intent instanceof LoadCurrentUserIntent) {
            return loadCurrentUser();
        }
        if (intent instanceof FetchAccountsIntent) {
            return fetchAccounts((FetchAccountsIntent) intent);
        }
        if (intent instanceof SwitchTenantEvent) {
            return idleState();
        }
        if (intent instanceof LogoutEvent) {
            return idleState();
        }
        return empty();
    }

    private Observable<ViewAction> fetchAccounts(FetchAccountsIntent intent) {
        // ChangeLoading(true) is emitted first, before the lookup is subscribed. An error from the
        // lookup or from anything inside resolveTenant, including exceptions thrown there, is
        // logged with the tenant id and ends the stream as one ErrorAction.
        return accountRepository.getAccounts()
                .flatMapObservable(accounts -> (ObservableSource<ViewAction>) resolveTenant(intent, accounts))
                .doOnError(error -> logError(intent, error))
                .onErrorReturn(ErrorAction::new)
                .startWith(new ChangeLoading(true));
    }

    private ObservableSource resolveTenant(FetchAccountsIntent intent, List accounts) {
        // The first account whose tenant id matches wins. Example: with accounts A and B and
        // intent tenant B, the second account is picked; tenant C or an empty list reaches the
        // host fallback below. An account with a null tenant id throws, which becomes an
        // ErrorAction.
        Iterator iterator = accounts.iterator();
        while (iterator.hasNext()) {
            AccountEntity account = (AccountEntity) iterator.next();
            if (account.getTenantId().equals(intent.getTenant().getTenantId())) {
                String domain       = account.getDomain();
                String sessionKey   = account.getSessionKey();
                String sessionValue = account.getSessionValue();
                return sessionRepository.isHybrid(domain)
                        .flatMapObservable(accountId -> removeAccount(domain, sessionKey, sessionValue, intent, (Boolean) accountId));
            }
        }
        return sessionRepository.isHybrid(intent.getTenant().getHost())
                .flatMapObservable(accountId -> logoutCurrent(intent, (Boolean) accountId));
    }

    private ObservableSource removeAccount(String domain, String sessionKey, String sessionValue, FetchAccountsIntent intent, Boolean isHybrid) {
        // Only an explicit false short-circuits to EmptyAction; a null answer runs the check as if
        // it were true.
        if (Boolean.FALSE.equals(isHybrid)) return Observable.just(new EmptyAction());
        // Success publishes TenantSwitchedEvent with the tenant id, and failure publishes
        // SwitchTenantEvent with the whole tenant. onErrorComplete swallows the error, so the
        // returned stream gets no ErrorAction from the check and ends with empty().
        return accountUseCase.check(domain, sessionKey, sessionValue)
                .doOnComplete(() -> emitSuccess(intent))
                .doOnError(error -> emitError(intent, error))
                .onErrorComplete()
                .andThen(empty());
    }

    private ObservableSource logoutCurrent(FetchAccountsIntent intent, Boolean isHybrid) {
        if (Boolean.FALSE.equals(isHybrid)) return Observable.just(new EmptyAction());
        // fromAction defers the publish, so LogoutEvent goes out only once this stream is
        // subscribed.
        return io.reactivex.Completable.fromAction(() -> emitLogout(intent))
                .andThen(empty());
    }

    private void emitSuccess(FetchAccountsIntent intent) {
        actions.onNext(new TenantSwitchedEvent(intent.getTenant().getTenantId()));
    }

    private void emitError(FetchAccountsIntent intent, Throwable error) {
        actions.onNext(new SwitchTenantEvent(intent.getTenant()));
    }

    private void emitLogout(FetchAccountsIntent intent) {
        actions.onNext(new LogoutEvent(intent.getTenant()));
    }

    private static void logError(FetchAccountsIntent intent, Throwable error) {
        BaseLog.w(error + " (tenantId=" + intent.getTenant().getTenantId() + ")");
    }

    private Observable<ViewAction> idleState() {
        return Observable.just(new ChangeLoading(false));
    }

    private Observable<ViewAction> loadCurrentUser() {
        Single<String> accountIdSingle = credentials.getAccountId();
        Single<List<Tenant>> passwordSingle  = credentials.getPassword();
        TenantModelMapper useCase = loginUseCase;
        // zip waits for both credential Singles, and a failure in either becomes one ErrorAction.
        // cast widens LoginCompletedAction to ViewAction so onErrorReturn can put an ErrorAction
        // in the same stream.
        return Single.zip(accountIdSingle, passwordSingle, (accountId, password) -> useCase.toModels((String) accountId, password))
                .map(LoginCompletedAction::new)
                .cast(ViewAction.class)
                .toObservable()
                .onErrorReturn(ErrorAction::new);
    }
}
