/*
 * Supplies account, tenant and session data to the connector read use case as RxJava Singles. The
 * data comes from Android AccountManager, a multitenant account store and a TenantSessionProvider.
 * Most getters wrap their reads in fromCallable, so the work runs at subscription. An account
 * counts as legacy sync when it is an app account, and as sync when it is a CalDAV account. In
 * both cases its account_email and access_token user data must be non-empty.
 */
package app.account.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountStore;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import resource.AccountUtils;

public class SystemAccountReadDelegate implements ConnectorMainReadUseCase.MultiTenantReadDelegate {
    private final TenantSessionProvider sessionProvider;
    private final MultiTenantAccountStore tenantRepository;
    private final AccountManager accountManager;

    public SystemAccountReadDelegate(AccountManager accountManager, MultiTenantAccountStore tenantRepository, TenantSessionProvider sessionProvider) {
        this.accountManager = accountManager;
        this.tenantRepository = tenantRepository;
        this.sessionProvider = sessionProvider;
    }

    /**
     * An empty array gives an empty list; otherwise the result is a fixed-size list view backed by
     * the array.
     */
    private List<Account> getSystemAccounts() {
        Account[] accountList = AccountUtils.getCaldavAccounts(accountManager);
        if (accountList.length == 0) {
            return Collections.emptyList();
        }

        return Arrays.asList(accountList);
    }

    private List<Account> getLegacySyncAccounts() {
        Account[] accountList = AccountUtils.getAppAccounts(accountManager);
        if (accountList.length == 0) {
            return Collections.emptyList();
        }

        return Arrays.asList(accountList);
    }

    /**
     * The app-account test runs first, so AccountManager is only asked for user data on matching
     * accounts.
     */
    private boolean isLegacySyncAccount(Account account) {
        return AccountUtils.isAppAccount(account)
                && !TextUtils.isEmpty(accountManager.getUserData(account, "account_email"))
                && !TextUtils.isEmpty(accountManager.getUserData(account, "access_token"));
    }

    /**
     * Accumulator for reduce: adds the account in place when it qualifies and returns the same
     * list.
     */
    private List collectLegacySyncAccount(List<Account> accountList, Account account) {
        Boolean isLegacySyncAccount =isLegacySyncAccount(account);
        if (Boolean.TRUE.equals(isLegacySyncAccount)) {
            accountList.add(account);
        }

        return accountList;
    }

    private static Boolean hasAnyTrue(List<Boolean> booleanList) {
        return booleanList.contains(Boolean.TRUE);
    }

    @Override
    public Single<String> getCurrentMemberId() {
        return Single.fromCallable(sessionProvider::getCurrentMemberId);
    }

    @Override
    public Single<String> getCurrentSessionValue() {
        return Single.fromCallable(sessionProvider::getCurrentSessionValue);
    }

    @Override
    public Single<String> getCurrentTenantDomain() {
        return Single.fromCallable(sessionProvider::getCurrentTenantDomain);
    }

    @Override
    public Single<String> getCurrentTenantId() {
        return Single.fromCallable(sessionProvider::getCurrentTenantId);
    }

    /**
     * The store's accounts are read when this method is called, not at subscription, unlike the
     * fromCallable getters.
     */
    @Override
    public Single<List<MultiTenantItem>> getMultiTenantItemList() {
        return Observable.fromIterable(tenantRepository.getAccounts().values())
                .toList();
    }

    @Override
    public Single<List<Account>> getSystemAccountList() {
        return Single.fromCallable(this::getSystemAccounts);
    }

    /**
     * Emits each app account and reduces them into one list holding only those that pass
     * isLegacySyncAccount.
     */
    @Override
    public Single<List<Account>> getSystemLegacySyncAccountList() {
        return Single.fromCallable(this::getLegacySyncAccounts)
                .flatMapObservable(Observable::fromIterable)
                .reduce(new ArrayList<>(), this::collectLegacySyncAccount);
    }

    /**
     * Maps each app account to whether it qualifies, then reports true if any does; with no app
     * accounts the list is empty and the result is false.
     */
    @Override
    public Single<Boolean> hasLegacySyncAccount() {
        return Single.fromCallable(this::getLegacySyncAccounts)
                .flatMapObservable(Observable::fromIterable)
                .map(this::isLegacySyncAccount)
                .toList()
                .map(SystemAccountReadDelegate::hasAnyTrue);
    }

    /**
     * The CalDAV counterpart of isLegacySyncAccount, with the same two required user-data values.
     */
    @Override
    public boolean isSyncAccount(@NonNull Account account) {
        return AccountUtils.isCaldavAccount(account)
                && !TextUtils.isEmpty(accountManager.getUserData(account, "account_email"))
                && !TextUtils.isEmpty(accountManager.getUserData(account, "access_token"));
    }


    /**
     * Source of the four session values; each getter above reads it only when its Single is
     * subscribed.
     */
    public interface TenantSessionProvider {
        String getCurrentMemberId();

        String getCurrentSessionValue();

        String getCurrentTenantDomain();

        String getCurrentTenantId();
    }
}
