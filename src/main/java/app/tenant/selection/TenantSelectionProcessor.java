/*
 * Turns tenant search, navigation and load actions into streams of result items, and also
 * publishes follow-up actions on its own action stream. A search validates the typed code, fetches
 * one tenant per candidate type, then either checks the single usable tenant or narrows several by
 * host match, publishing either a LoadTenantsAction for one tenant or a SaveTenantsAction for a
 * list. process routes LoadTenantsAction to loadTenantsFor, which compares the tenant with stored
 * accounts and publishes the outcome. Result items leave through the returned Observable;
 * follow-up actions leave through stateSubject, which getActionObservable exposes.
 */
package app.tenant.selection;

import android.text.TextUtils;
import android.util.Pair;

import R.AccountEntity;
import middleware.BaseMiddleware;
import result.ActionResult;
import app.login.EditTextErrorAction;
import app.login.ErrorAction;
import app.login.ItemParams;
import app.login.LoadedAction;
import app.login.LoadingAction;
import app.login.TenantCodeInputAction;
import app.login.UsedIntuneDomainAction;
import tenant.FetchAllTenantsAction;
import tenant.InfoItem;
import tenant.LoadTenantsAction;
import tenant.NavigateToTenantAction;
import tenant.SaveTenantsAction;
import tenant.SearchTenantAction;
import tenant.SelectTenantAction;
import tenant.TenantSelectedAction;
import tenant.UpdateTenantAction;
import tenant.resolver.TenantResolver;
import delegate.AccountUseCase;
import delegate.CalendarUseCase;
import delegate.ContactsUseCase;
import delegate.DataUseCase;
import delegate.SyncUseCase;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.stream.Collectors;

public class TenantSelectionProcessor extends BaseMiddleware<InfoItem, ItemParams, ActionResult> {

    private final SyncUseCase userTenants;
    private final AccountUseCase tenantFetcher;                             	// 테넌트 조회
    private final ContactsUseCase cachedTenants;
    private final CalendarUseCase tenantSaver;
    private final DataUseCase tenantChecker;
    private final TenantResolver tenantCodeFormatter;                                  	// 테넌트 포맷 클래스

    /**
     * A PublishSubject replays nothing, so an action published while nobody subscribes to
     * getActionObservable is lost.
     */
    private final Subject<InfoItem> stateSubject = PublishSubject.create();

    public TenantSelectionProcessor(SyncUseCase userTenants, AccountUseCase tenantFetcher, ContactsUseCase cachedTenants, CalendarUseCase tenantSaver, DataUseCase tenantChecker, TenantResolver tenantCodeFormatter) {
        this.userTenants = userTenants;
        this.tenantFetcher = tenantFetcher;
        this.cachedTenants = cachedTenants;
        this.tenantSaver = tenantSaver;
        this.tenantChecker = tenantChecker;
        this.tenantCodeFormatter = tenantCodeFormatter;
    }

    @Override
    public Observable<InfoItem> getActionObservable() {
        // hide() gives callers a plain Observable, so they cannot cast it back to a Subject and
        // push actions into it.
        return stateSubject.hide();
    }

    @Override
    public Observable<ItemParams> process(InfoItem action, ActionResult reducedState) {
        // SearchTenantAction echoes the typed code first, NavigateToTenantAction searches without
        // that echo, and any other action gets the base class's empty() stream.
        if (action instanceof FetchAllTenantsAction) {
            return fetchAllTenants();
        } else if (action instanceof SearchTenantAction) {
            return searchByRequest((SearchTenantAction) action);
        } else if (action instanceof NavigateToTenantAction) {
            NavigateToTenantAction navigateToTenantAction = (NavigateToTenantAction) action;
            return searchByCode(navigateToTenantAction.getTenantCode());
        } else if (action instanceof LoadTenantsAction) {
            return loadTenantsFor((LoadTenantsAction) action);
        } else {
            return empty();
        }
    }

    private Observable<ItemParams> fetchAllTenants() {
        // A failure becomes an ErrorAction emitted as the last item, not an error signal, so the
        // caller's stream keeps running.
        return userTenants.getTenants()
                .map(tenantCodeFormatter::toTenantItems)
                .map(LoadedAction::new)
                .cast(ItemParams.class)
                .toObservable()
                .onErrorReturn(ErrorAction::new);
    }

    private Observable<ItemParams> searchByRequest(SearchTenantAction request) {
        // startWith puts the raw input ahead of everything searchByCode emits, including its
        // LoadingAction(true).
        return searchByCode(request.getTenantCode())
                .startWith(new TenantCodeInputAction(request.getTenantCode()));
    }

    private Observable<ItemParams> searchByCode(String userInput) {
        // If validating the input fails, the raw input serves as both the valid and the typed
        // code. The fallback chain is built each time searchByCode runs but is only subscribed on
        // error. An error later on the validated path also switches to it, so LoadingAction(true)
        // can appear twice.
        return tenantFetcher.getValidTenantCode(userInput)
                .flatMapObservable(tenantCode -> queryByInput(userInput, tenantCode))
                .onErrorResumeNext(queryTenants(userInput, userInput));
    }

    private ObservableSource<ItemParams> queryByInput(String userInputTenantCode, String validTenantCode) {
        // Only swaps the argument order: the validated code drives the lookup, and the raw input
        // is kept for matching and logging.
        return queryTenants(validTenantCode, userInputTenantCode);
    }

    private Observable<ItemParams> queryTenants(String validTenantCode, String userInputTenantCode) {
        // Each (String, TenantType) pair from observeTenantPairs is fetched on its own, failed
        // fetches drop out, and the rest are gathered into one list. flatMap may deliver results
        // in any order, so the list is sorted before it is resolved.
        return tenantCodeFormatter.observeTenantPairs(validTenantCode)
                .flatMapObservable(Observable::fromIterable)
                .flatMap(tenantTypePair -> fetchTenantOrEmpty(validTenantCode, userInputTenantCode, tenantTypePair))
                .toList()
                .map(TenantSelectionProcessor::sortTenants)
                .flatMapObservable(available -> resolveTenantList(validTenantCode, userInputTenantCode, available))
                .startWith(new LoadingAction(true));
    }

    private ObservableSource<Tenant> fetchTenantOrEmpty(String validTenantCode, String userInputTenantCode, Pair<String, TenantType> tenantTypePair) {
        // An error for one candidate is logged with both codes and replaced by an empty stream, so
        // one failing type never fails the search. If every candidate fails, the list is empty and
        // resolveTenantList reports an input error.
        return tenantFetcher.getTenant(tenantTypePair.first, tenantTypePair.second)
                .toObservable()
                .doOnError(error -> logTenantError(validTenantCode, userInputTenantCode, error))
                .onErrorResumeNext(Observable.empty());
    }

    private static List<Tenant> sortTenants(List<Tenant> tenants) {
        // sorted() uses Tenant's natural ordering, so Tenant must be Comparable or the sort throws
        // ClassCastException. The returned list is unmodifiable.
        return tenants.stream()
                .sorted()
                .collect(Collectors.toUnmodifiableList());
    }

    private static void logTenantError(String validTenantCode, String userInputTenantCode, Throwable error) {
        BaseLog.w(error + " (validTenantCode=" + validTenantCode + ", userInputTenantCode=" + userInputTenantCode + ")");
    }

    private ObservableSource<ItemParams> resolveTenantList(String validTenantCode, String userInputTenantCode, List<Tenant> tenants) {
        // Zero tenants gives an EditTextErrorAction on the input field. Exactly one goes straight
        // to the access check. Two or more are narrowed by host match against the typed code.
        if (tenants.isEmpty()) {
            return Observable.just(new EditTextErrorAction(new IllegalStateException("No valid tenant.")));
        } else if (tenants.size() == 1) {
            return checkTenantAccess(validTenantCode, tenants.get(0))
                    .startWith(new TenantCodeInputAction(validTenantCode));
        } else {
            return filterTenants(tenants, validTenantCode, userInputTenantCode);
        }
    }

    private Observable<ItemParams> filterTenants(List<Tenant> tenants, String validTenantCode, String userInputTenantCode) {
        // Only tenants whose domain host equals the typed input's host pass. The full list is
        // still passed along for use when the match is not unique.
        return Observable.fromIterable(tenants)
                .filter(tenant -> matchesTenant(userInputTenantCode, tenant))
                .toList()
                .flatMapObservable(matchedTenants -> buildTenantSearchResult(validTenantCode, tenants, matchedTenants));
    }

    private boolean matchesTenant(String userInputTenantCode, Tenant tenant) {
        return isSameTenantCode(tenant.getTenantDomain(), userInputTenantCode);
    }

    private ObservableSource<ItemParams> buildTenantSearchResult(String validTenantCode, List<Tenant> tenants, List<Tenant> matchedTenants) {
        // Example: with three tenants, one match selects that tenant and writes its domain into
        // the input. Zero or two matches publish all three as a SaveTenantsAction instead.
        if (matchedTenants.size() == 1) {
            Tenant tenant = matchedTenants.get(0);
            return checkTenantAccess(validTenantCode, tenant)
                    .startWith(new TenantCodeInputAction(tenant.getTenantDomain()));
        } else {
            // Resulting order: TenantCodeInputAction, then LoadingAction(false), then the
            // SaveTenantsAction is published on stateSubject.
            return emitTenantList(validTenantCode, tenants)
                    .startWith(new TenantCodeInputAction(validTenantCode));
        }
    }

    private Observable<ItemParams> loadTenantsFor(LoadTenantsAction request) {
        // The returned stream carries only LoadingAction(true), plus an ErrorAction if reading
        // accounts fails. Every other outcome is published on stateSubject.
        return cachedTenants.getAccounts()
                .flatMapObservable(tenants -> resolveTenant(request, tenants))
                .onErrorReturn(ErrorAction::new)
                .startWith(new LoadingAction(true));
    }

    private ObservableSource<ItemParams> resolveTenant(LoadTenantsAction request, List<AccountEntity> tenants) {
        for (AccountEntity localTenant : tenants) {
            if (localTenant.getTenantId().equals(request.getTenant().getTenantId())) {
                // A completed session check publishes TenantSelectedAction, and a failed one
                // publishes UpdateTenantAction. onErrorComplete swallows the error, so no
                // ErrorAction follows it.
                return tenantSaver.check(localTenant.getDomain(), localTenant.getSessionKey(), localTenant.getSessionValue())
                        .doOnComplete(() -> emitSuccess(request))
                        .doOnError(error -> emitFailure(request, error))
                        .onErrorComplete()
                        .andThen(empty());
            }
        }
        // No stored account has this tenant id, including when the list is empty, so
        // SelectTenantAction is published.
        return Completable.fromAction(() -> emitDone(request)).andThen(empty());
    }

    private Observable<ItemParams> checkTenantAccess(String validTenantCode, Tenant tenant) {
        // true publishes a LoadTenantsAction for this tenant; false returns a single result item
        // and publishes nothing.
        return tenantChecker.checkTenantDomain(tenant.getTenantDomain())
                .flatMapObservable(isAvailable -> fetchTenantIfValid(validTenantCode, tenant, isAvailable));
    }

    private ObservableSource<ItemParams> fetchTenantIfValid(String validTenantCode, Tenant validTenant, Boolean isAvailable) {
        if (isAvailable) {
            return emitTenantSelection(validTenantCode, validTenant);
        } else {
            return Observable.just(new UsedIntuneDomainAction());
        }
    }

    private Observable<ItemParams> emitTenantList(String validTenantCode, List<Tenant> tenants) {
        // Completable.fromAction delays publishing until subscription, so building this stream has
        // no side effect.
        InfoItem action = new SaveTenantsAction(validTenantCode, tenants);
        return Completable.fromAction(() -> emitSaveRequest(action)).andThen(empty())
                .startWith(new LoadingAction(false));
    }

    private Observable<ItemParams> emitTenantSelection(String validTenantCode, Tenant tenant) {
        InfoItem action = new LoadTenantsAction(validTenantCode, tenant);
        return Completable.fromAction(() -> emitSelectRequest(action)).andThen(empty());
    }

    private void emitSaveRequest(InfoItem action) {
        // onNext runs synchronously, so action subscribers receive it on the thread that
        // subscribed to the returned stream.
        stateSubject.onNext(action);
    }

    private void emitSelectRequest(InfoItem action) {
        stateSubject.onNext(action);
    }

    private void emitDone(LoadTenantsAction request) {
        stateSubject.onNext(new SelectTenantAction(request.getTenantCode(), request.getTenant()));
    }

    private void emitSuccess(LoadTenantsAction request) {
        stateSubject.onNext(new TenantSelectedAction(request.getTenant().getTenantId()));
    }

    private void emitFailure(LoadTenantsAction request, Throwable error) {
        stateSubject.onNext(new UpdateTenantAction(request.getTenantCode(), request.getTenant()));
    }

    private boolean isSameTenantCode(String validTenantCode, String userInputTenantCode) {
        // Both sides are reduced to a host before comparing, so different spellings of one host
        // match. An empty or null host never matches, even against another empty one.
        String formattedValidTenantCode = tenantCodeFormatter.extractHost(validTenantCode);
        String formattedUserInputTenantCode = tenantCodeFormatter.extractHost(userInputTenantCode);
        return !TextUtils.isEmpty(formattedValidTenantCode)
                && !TextUtils.isEmpty(formattedUserInputTenantCode)
                && formattedValidTenantCode.equals(formattedUserInputTenantCode);
    }
}
