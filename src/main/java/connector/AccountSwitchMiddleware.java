/*
 * Drives the account and tenant flow of the connector main screen by turning each AccountAction
 * into a stream of LoginResult values. It reads system accounts and stored tenant items through
 * the read use case, writes them through the update use case, and asks the QuadaRexInteractor
 * whether an approval step blocks a login. Many branches emit no result themselves. Instead they
 * push follow-up actions into the private subject, which getActionObservable exposes so those
 * actions come back through process later. Most chains end failures as one ErrorResult.
 */
package connector;

import middleware.BaseMiddleware;

import android.accounts.Account;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.connector.viewstate.ConnectorMainViewState;
import app.session.result.AccountsLoaded;
import app.session.result.AccountsRefreshed;
import app.session.result.ErrorResult;
import app.session.result.IdleResult;
import app.session.result.LoginResult;
import app.session.result.TenantsLoaded;

import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.common.domain.error.DorvitroServerException;
import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;
import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;
import com.dorvitro.connector.domain.usecase.ConnectorMainUpdateUseCase;
import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;
import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.login.ui.fragment.account.model.AccountItem;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import quadarex.usecase.QuadaRexInteractor;

import mainaction.AccountAction;
import mainaction.AccountLoginAction;
import mainaction.AccountSelectAction;
import mainaction.AccountsRefreshAction;
import mainaction.AddTenantAction;
import mainaction.ApprovalInProgressAction;
import mainaction.ApprovalRequiredAction;
import mainaction.IdleAction;
import mainaction.LoadAccountsAction;
import mainaction.LogoutAction;
import mainaction.SelectAccountAction;
import mainaction.SelectedAccountAction;
import mainaction.SwitchTenantAction;
import mainaction.SyncCurrentAccountAction;
import mainaction.TenantSwitchAction;

import R.QuadaRexEntity;

import account.AccountInfo;
import account.AccountMapper;
import account.AccountSyncItem;

/**
 * Takes AccountAction in and gives LoginResult out; ConnectorMainViewState is read only when
 * building ApprovalTenant values for approval actions.
 */
public class AccountSwitchMiddleware
        extends BaseMiddleware<AccountAction, LoginResult, ConnectorMainViewState> {

    /**
     * Carries the follow-up actions that emit and selectTenant push. Subscribers of
     * getActionObservable see them in push order.
     */
    private final Subject<AccountAction> subject = PublishSubject.create();
    private final ConnectorMainReadUseCase readUseCase;
    private final ConnectorMainUpdateUseCase updateUseCase;
    private final ConnectorMainAccountUseCase accountUseCase;
    private final QuadaRexInteractor accountStore;
    private final NotificationPermissionUseCase notificationUseCase;
    private final AccountMapper tenantMapper;

    public AccountSwitchMiddleware(ConnectorMainReadUseCase readUseCase,
                                   ConnectorMainUpdateUseCase updateUseCase,
                                   ConnectorMainAccountUseCase accountUseCase,
                                   QuadaRexInteractor accountStore,
                                   NotificationPermissionUseCase notificationUseCase,
                                   AccountMapper tenantMapper) {
        this.readUseCase = readUseCase;
        this.updateUseCase = updateUseCase;
        this.accountUseCase = accountUseCase;
        this.accountStore = accountStore;
        this.notificationUseCase = notificationUseCase;
        this.tenantMapper = tenantMapper;
    }

    @Override
    public Observable<AccountAction> getActionObservable() {
        return subject.hide();
    }

    /**
     * The action is routed by type. LoadAccountsAction and LogoutAction take the same path, and an
     * unmatched action gives empty().
     */
    @Override
    public Observable<LoginResult> process(AccountAction action, ConnectorMainViewState viewState) {
        if (action instanceof TenantSwitchAction) {
            return switchTenantOrDefault(((TenantSwitchAction) action).getTenant());
        } else if (action instanceof SwitchTenantAction) {
            return switchTenantAction(((SwitchTenantAction) action).getTenant());
        } else if (action instanceof LoadAccountsAction || action instanceof LogoutAction) {
            return ensureLoginAllowed();
        } else if (action instanceof AddTenantAction) {
            return loadAccounts();
        } else if (action instanceof AccountsRefreshAction) {
            return handleNewAccount((AccountsRefreshAction) action);
        } else if (action instanceof AccountSelectAction) {
            AccountSelectAction selectAction = (AccountSelectAction) action;
            // The login stream from addAccountItem is only subscribed if the approval check lets
            // the login through. With allowApproval false, the interactor is asked whether
            // approval is enabled.
            return resolveLoginFlow(false, addAccountItem(selectAction, viewState), selectAction.getAccountInfo(), viewState);
        } else if (action instanceof SyncCurrentAccountAction) {
            // Passing null makes resolveSession read the current tenant, member, session and
            // domain from the read use case.
            return resolveLoginFlow(false, loadCurrentAccount(), null, viewState);
        } else if (action instanceof SelectAccountAction) {
            SelectAccountAction selectAccountAction = (SelectAccountAction) action;
            // Here the login stream only pushes a SelectedAccountAction back through the subject.
            return resolveLoginFlow(false, addUpdatedAccount(selectAccountAction), selectAccountAction.toAccountInfo(tenantMapper), viewState);
        } else {
            return empty();
        }
    }

    private Observable<LoginResult> handleNewAccount(AccountsRefreshAction action) {
        return just(new AccountsRefreshed(action.getItems()));
    }

    /**
     * concat lets the permission check finish before the tenant switch starts. With a null tenant,
     * only the permission check runs.
     */
    private Observable<LoginResult> switchTenantOrDefault(SwitchAccountTenant tenantInfo) {
        if (tenantInfo != null) {
            return Observable.concat(
                    ensureNotificationPermission(),
                    switchTenant(tenantInfo)
            );
        }
        return ensureNotificationPermission();
    }

    /**
     * Finds the tenant items that have no synced system account, maps them to AccountItems and
     * pushes them as a refresh followed by a selection. The result stream itself adds nothing
     * beyond empty(), or one ErrorResult on failure.
     */
    private Observable<LoginResult> switchTenant(SwitchAccountTenant info) {
        return readUseCase.getSystemAccountList()
                .flatMap(this::filterUnsynced)
                .map(tenantMapper::toAccountItems)
                .flatMapCompletable(list -> syncAccountList(info, list))
                .andThen(empty())
                .onErrorReturn(ErrorResult::new);
    }

    /**
     * refreshState discards the permission Boolean and returns empty(), so only a failure shows up
     * here, as an ErrorResult.
     */
    private Observable<LoginResult> ensureNotificationPermission() {
        return checkNotificationPermissionStatus()
                .flatMapObservable(this::refreshState)
                .onErrorReturn(ErrorResult::new);
    }

    /**
     * Uses the same unsynced filter as switchTenant, but reports the items as an AccountsLoaded
     * result instead of pushing actions.
     */
    private Observable<LoginResult> loadAccounts() {
        return readUseCase.getSystemAccountList()
                .flatMap(this::filterUnsynced)
                .flatMapObservable(this::loadTenants)
                .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> loadTenants(List<MultiTenantItem> tenants) {
        // When there are no unsynced tenants, an IdleAction is pushed back through the subject
        // instead of emitting an AccountsLoaded with an empty list.
        if (tenants.isEmpty()) {
            return dispatch(new IdleAction()).andThen(empty());
        }
        // fromCallable defers the mapping until subscription and turns a mapper exception into an
        // error, which loadAccounts converts to an ErrorResult.
        return Single.fromCallable(() -> mapTenants(tenants))
                .map(AccountsLoaded::new)
                .toObservable()
                .cast(LoginResult.class);
    }

    private List mapTenants(List tenants) {
        return tenantMapper.toAccountItems(tenants);
    }

    private ObservableSource<LoginResult> refreshState(Boolean aBoolean) {
        return empty();
    }

    /**
     * blockingAwait holds the calling thread until the write finishes and rethrows the write's
     * error.
     */
    private void syncList(List<MultiTenantItem> item) {
        updateSystemAccounts(item).blockingAwait();
    }

    /**
     * fromAction delays the blocking write until subscription and turns its exception into a
     * Completable error.
     */
    private CompletableSource syncListAsync(List<MultiTenantItem> item) {
        return Completable.fromAction(() -> syncList(item));
    }

    /**
     * Keeps each stored tenant item that has no matching synced system account. Example: account A
     * (synced) maps to item a, account B (not synced) maps to b, and item c has no account; the
     * items [a, b, c] give [b, c].
     */
    private Single<List<MultiTenantItem>> filterUnsynced(List<Account> accounts) {
        return readUseCase.getMultiTenantItemList()
                .flatMapObservable(Observable::fromIterable)
                .filter(item -> isNotSynced(accounts, item))
                .toList();
    }

    /**
     * zip waits for all four reads and passes them to AccountInfo in the order tenant id, member
     * id, session value, domain. If any read fails, the whole Single fails.
     */
    private Single<AccountInfo> resolveSession(AccountInfo item) {
        if (item == null) {
            return Single.zip(readUseCase.getCurrentTenantId(),
                    readUseCase.getCurrentMemberId(),
                    readUseCase.getCurrentSessionValue(),
                    readUseCase.getCurrentTenantDomain(),
                    AccountInfo::new);
        } else {
            return Single.just(item);
        }
    }

    /**
     * Writes the chosen item as a one-element system account list, then re-reads all system
     * accounts to find the matching Account and hands it to handleLoginAccount. A missing match
     * throws inside map and becomes an ErrorResult.
     */
    private Observable<LoginResult> addAccountItem(AccountSelectAction action, ConnectorMainViewState viewState) {
        AccountItem item = action.getAccountItem();

        return updateUseCase.putSystemAccountList(Collections.singletonList(tenantMapper.fromAccountItem(item)))
                .andThen(readUseCase.getSystemAccountList()
                        .map(list -> findItemAccount(item, list))
                        .flatMapObservable(account -> handleLoginAccount(action, viewState, account))
                        .onErrorReturn(ErrorResult::new)
                );
    }

    /**
     * Collects the items into one list and writes it with a single putSystemAccountList call. An
     * empty input still makes one call, with an empty list.
     */
    private Completable updateSystemAccounts(List<MultiTenantItem> items) {
        return Observable.fromIterable(items)
                .toList()
                .flatMapCompletable(updateUseCase::putSystemAccountList);
    }

    private boolean isNotSynced(List<Account> systemAccountList, MultiTenantItem item) {
        return !isSyncedItem(item, systemAccountList);
    }

    /**
     * Only the first account whose mapped tenant item equals the given one decides the answer,
     * through isSyncAccount. Later matches are not looked at, and no match means not synced.
     */
    private boolean isSyncedItem(MultiTenantItem item, List<Account> systemAccountList) {
        for (Account account : systemAccountList) {
            if (tenantMapper.toMultiTenantItem(account).equals(item)) {
                return readUseCase.isSyncAccount(account);

            }
        }
        return false;
    }

    /**
     * An already synced account logs in directly. Otherwise the login goes through
     * resolveLoginFlow with allowApproval true, which fixes the enabled flag to false, so
     * checkApproval always calls requestQuadaRex.
     */
    private ObservableSource<LoginResult> handleLoginAccount(AccountSelectAction action,
                                                             ConnectorMainViewState viewState,
                                                             Account account) {
        if (readUseCase.isSyncAccount(account)) {
            return handleAccountLogin(account);
        } else {
            return resolveLoginFlow(true, handleAccountLogin(account), action.getAccountInfo(), viewState);
        }
    }

    /**
     * Resolves the session, gets an approval status, then either pushes an approval action or
     * subscribes the given login stream. An error from any of these steps, including the login
     * stream itself, goes to handleAuthError, and onErrorReturn turns what is left into an
     * ErrorResult. The typed lambda parameter selects the Function overload of onErrorResumeNext.
     */
    private Observable<LoginResult> resolveLoginFlow(boolean allowApproval,
                                                     Observable<LoginResult> observable,
                                                     AccountInfo account,
                                                     ConnectorMainViewState viewState) {
        return resolveSession(account)
                .flatMap(info -> resolveApproval(allowApproval, info))
                .flatMapObservable(item -> handleApprovalStatus(viewState, observable, item))
                .onErrorResumeNext((Throwable throwable) -> handleAuthError(observable, throwable))
                .onErrorReturn(ErrorResult::new);
    }

    /**
     * Maps every system account to a tenant item and writes the whole list back through
     * syncListAsync. It adds nothing beyond empty(), only the write, and concat in
     * loadInitialState runs it before loadTenantItems.
     */
    private Observable<LoginResult> loadSystemTenants() {
        return readUseCase.getSystemAccountList()
                .flatMapObservable(Observable::fromIterable)
                .map(tenantMapper::toMultiTenantItem)
                .toList()
                .flatMapCompletable(list -> syncListAsync(list))
                .andThen(empty());
    }

    private Observable<LoginResult> addUpdatedAccount(SelectAccountAction action) {
        return dispatch(new SelectedAccountAction(action.getSelected()))
                .andThen(empty());
    }

    /**
     * fromAction makes the push lazy: the action reaches the subject only when the Completable is
     * subscribed, so chaining with andThen keeps the order.
     */
    private Completable dispatch(AccountAction action) {
        return Completable.fromAction(() -> emit(action));
    }

    /**
     * A PublishSubject delivers only to current subscribers, so an action pushed while nobody
     * observes getActionObservable is lost.
     */
    private void emit(AccountAction action) {
        subject.onNext(action);
    }

    /**
     * item.first is the QuadaRexEntity and item.second the AccountInfo, as paired in
     * checkApproval. A REQUIRED or IN_PROGRESS status pushes the matching approval action and
     * never subscribes the login stream. Any other status, for example APPROVED, returns the login
     * stream unchanged.
     */
    private ObservableSource<LoginResult> handleApprovalStatus(ConnectorMainViewState viewState, Observable<LoginResult> observable, Pair item) {
        QuadaRexEntity entity = (QuadaRexEntity) item.first;
        AccountInfo accountInfo = (AccountInfo) item.second;
        ApprovalTenant tenant = tenantMapper.toApprovalTenant(viewState, accountInfo);
        if (entity.getStatus() == QuadaRexStatus.REQUIRED) {
            return dispatch(new ApprovalRequiredAction(tenant))
                    .andThen(empty());
        } else if (entity.getStatus() == QuadaRexStatus.IN_PROGRESS) {
            return dispatch(new ApprovalInProgressAction(tenant))
                    .andThen(empty());
        }
        return observable;
    }

    /**
     * With allowApproval false, the interactor is asked whether approval is enabled for this
     * tenant and member. With true, the flag is fixed to false without a query.
     */
    private SingleSource<Pair<QuadaRexEntity, AccountInfo>> resolveApproval(boolean allowApproval, AccountInfo item) {
        Single<Boolean> resolveApproval;
        if (allowApproval) {
            resolveApproval = Single.just(Boolean.FALSE);
        } else {
            resolveApproval = accountStore.isApprovalEnabled(item.getTenantId(), item.getMemberId());
        }
        return resolveApproval.map(isEnabled -> Pair.create(isEnabled, item))
                .flatMap(pair -> checkApproval(item, pair));
    }

    /**
     * A true flag gives an APPROVED entity without any request. A false flag requests the live
     * status using the tenant domain and session value. So with allowApproval false, an enabled
     * approval lets the login proceed, and a disabled one leaves the decision to the requested
     * status.
     */
    private SingleSource<Pair<QuadaRexEntity, AccountInfo>> checkApproval(AccountInfo item, Pair<Boolean, AccountInfo> pair) {
        if (pair.first) {
            return Single.just(Pair.create(new QuadaRexEntity(QuadaRexStatus.APPROVED, ""), pair.second));
        } else {
            return accountStore.requestQuadaRex(item.getTenantDomain(), item.getSessionValue())
                    .map(entity -> Pair.create(entity, pair.second));
        }
    }

    private Observable<LoginResult> handleAccountLogin(Account account) {
        return dispatch(new AccountLoginAction(account))
                .andThen(empty());
    }

    /**
     * The refresh is pushed before the selection, so listeners get the new list before any
     * AccountSelectAction for the target tenant.
     */
    private CompletableSource syncAccountList(SwitchAccountTenant tenantInfo, List<AccountItem> item) {
        return dispatch(new AccountsRefreshAction(item)).andThen(Completable.fromAction(() -> selectTenant(item, tenantInfo)));
    }

    /**
     * Selects only the first item whose tenant id equals the target's and pushes it straight into
     * the subject. If no item matches, nothing is pushed.
     */
    private void selectTenant(List<AccountItem> item, SwitchAccountTenant tenant) {
        for (AccountItem itemTemp : item) {
            if (itemTemp.getTenantId().equals(tenant.getTenantId())) {
                subject.onNext(new AccountSelectAction(itemTemp));
                break;
            }
        }
    }

    private Account findItemAccount(AccountItem accountItem, List<Account> systemAccountList) {
        return findAccount(systemAccountList, accountItem);
    }

    /**
     * Matches on both the name and the domain of the mapped tenant item, and the first match wins.
     */
    private Account findAccount(List<Account> accounts, AccountItem accountItem) {
        for (Account account : accounts) {
            MultiTenantItem tenantItem = tenantMapper.toMultiTenantItem(account);
            if (tenantItem.getName().equals(accountItem.getName())
                    && tenantItem.getDomain().equals(accountItem.getDomain())) {
                return account;
            }
        }
        // A missing account throws here, and the calling chain's onErrorReturn turns it into an
        // ErrorResult.
        throw new NullPointerException("findSystemAccount : not found");
    }

    /**
     * Works like findAccount but matches on tenant id. equals is called on the given id, so an
     * account whose mapped tenant id is null is simply skipped.
     */
    private Account findAccountByTenantId(@NonNull List<Account> systemAccountList, @NonNull String tenantId) {
        for (Account account : systemAccountList) {
            if (tenantId.equals(tenantMapper.toMultiTenantItem(account).getTenantId())) {
                return account;
            }
        }
        throw new NullPointerException("findSystemAccountFromTenantId : not found");
    }

    private Observable<LoginResult> switchTenantAction(SwitchAccountTenant info) {
        return switchTenant(info);
    }

    /**
     * Pairs the system account list with the current tenant id, finds that account and pushes an
     * AccountLoginAction for it. A missing account or a failed read becomes an ErrorResult.
     */
    private Observable<LoginResult> loadCurrentAccount() {
        return readUseCase.getSystemAccountList()
                .zipWith(readUseCase.getCurrentTenantId(), this::findAccountByTenantId)
                .flatMapCompletable(this::addAccount)
                .andThen(empty())
                .onErrorReturn(ErrorResult::new);
    }

    private CompletableSource addAccount(Account account) {
        return dispatch(new AccountLoginAction(account));
    }

    /**
     * Logs out legacy sync accounts first, then builds the initial state. Errors from the legacy
     * check or the logout are not converted here and reach the caller as an error signal.
     */
    private Observable<LoginResult> ensureLoginAllowed() {
        return checkLegacyAccounts().flatMapObservable(this::loadInitialState);
    }

    private Single<Boolean> checkLegacyAccounts() {
        return readUseCase.hasLegacySyncAccount().flatMap(this::onLegacyCheck);
    }

    /**
     * Boolean.TRUE.equals treats a null value like false. The result tells loadInitialState
     * whether a logout happened.
     */
    private SingleSource<? extends Boolean> onLegacyCheck(Boolean value) {
        if (Boolean.TRUE.equals(value)) {
            return logoutLegacy().andThen(Single.just(Boolean.TRUE));
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * concat keeps the order: write the system tenants, then emit TenantsLoaded, and only after a
     * legacy logout an IdleResult last.
     */
    private ObservableSource<LoginResult> loadInitialState(Boolean aBoolean) {
        if (Boolean.TRUE.equals(aBoolean)) {
            return Observable.concat(loadSystemTenants(), loadTenantItems(), emptyState());
        } else {
            return Observable.concat(loadSystemTenants(), loadTenantItems());
        }
    }

    /**
     * Keeps only synced system accounts, checks each one's paused state in list order with
     * concatMap, and emits one TenantsLoaded. Example: A (synced, paused), B (not synced) and C
     * (synced, not paused) give TenantsLoaded [A paused=true, C paused=false]. A failure becomes
     * an ErrorResult.
     */
    private Observable<LoginResult> loadTenantItems() {
        return readUseCase.getSystemAccountList()
                .flatMapObservable(Observable::fromIterable)
                .reduce(new ArrayList<>(), this::collectSyncAccounts)
                .flatMapObservable(Observable::fromIterable)
                .concatMap(this::checkPaused)
                .toList()
                .map(TenantsLoaded::new)
                .toObservable()
                .cast(LoginResult.class)
                .onErrorReturn(ErrorResult::new);
    }

    private Observable<LoginResult> emptyState() {
        return Observable.just(new IdleResult());
    }

    private Completable logoutLegacy() {
        return readUseCase.getSystemLegacyAccountList()
                .flatMapCompletable(accountUseCase::logout);
    }

    /**
     * A synced account is added with paused false; checkPaused later replaces that flag with the
     * real value.
     */
    private List<AccountSyncItem> collectSyncAccounts(List<AccountSyncItem> state,
                                                      Account account) {
        if (readUseCase.isSyncAccount(account)) {
            state.add(new AccountSyncItem(account, false));
        }
        return state;
    }

    /**
     * Each account gets one paused query, and the item is rebuilt through its builder with the
     * answer.
     */
    private ObservableSource<AccountSyncItem> checkPaused(AccountSyncItem item) {
        return accountUseCase.checkTenantPaused(item.getAccount())
                .map(isPaused -> withPaused(item, isPaused))
                .toObservable();
    }

    private static AccountSyncItem withPaused(AccountSyncItem item, Boolean isPaused) {
        return item.toBuilder()
                .setPaused(isPaused)
                .build();
    }

    /**
     * Returns true if the permission is already granted, false without asking again if a request
     * was made before, and otherwise prompts the user and emits the answer.
     */
    private Single<Boolean> checkNotificationPermissionStatus() {
        if (notificationUseCase.hasNotificationPermission()) {
            return Single.just(Boolean.TRUE);
        } else if (notificationUseCase.isRequestNotificationPermission()) {
            return Single.just(Boolean.FALSE);
        } else {
            return notificationUseCase.requestNotificationPermission().doOnSuccess(this::onPermissionResult);
        }
    }

    /**
     * Runs after any answer to the prompt; the Boolean itself is not used, only the fact that a
     * request was made is recorded.
     */
    private void onPermissionResult(Boolean aBoolean) {
        notificationUseCase.updateRequestNotificationPermission();
    }

    // A 401 server error continues with the given stream; any other error is passed on.
    private ObservableSource<LoginResult> handleAuthError(Observable<LoginResult> observable, Throwable e) {
        if (isInvalidToken(e)) {
            return observable;
        }
        return Observable.error(e);
    }

    /**
     * Only the server exception type with error code 401 counts. Any other throwable gives false.
     */
    private boolean isInvalidToken(Throwable throwable) {
        if (throwable instanceof DorvitroServerException) {
            DorvitroServerException exception = (DorvitroServerException) throwable;
            return exception.getErrorCode() == 401;
        }
        return false;
    }
}
