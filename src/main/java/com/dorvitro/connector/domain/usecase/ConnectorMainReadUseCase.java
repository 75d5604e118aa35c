/*
 * Read-only facade over one MultiTenantReadDelegate: each method calls the delegate method of the
 * same name, except getSystemLegacyAccountList, which calls getSystemLegacySyncAccountList.
 * Results stay lazy RxJava Singles, so no read happens until a caller subscribes, except
 * isSyncAccount, which answers synchronously.
 */
package com.dorvitro.connector.domain.usecase;

import android.accounts.Account;

import com.dorvitro.entity.MultiTenantItem;

import io.reactivex.Single;

import java.util.List;

public class ConnectorMainReadUseCase {
    /**
     * Assigned once in the constructor; the class keeps no other state.
     */
    private final MultiTenantReadDelegate multiTenantReadDelegate;

    public ConnectorMainReadUseCase(MultiTenantReadDelegate multiTenantReadDelegate) {
        this.multiTenantReadDelegate = multiTenantReadDelegate;
    }

    public Single<String> getCurrentMemberId() {
        return multiTenantReadDelegate.getCurrentMemberId();
    }

    public Single<String> getCurrentSessionValue() {
        return multiTenantReadDelegate.getCurrentSessionValue();
    }

    public Single<String> getCurrentTenantDomain() {
        return multiTenantReadDelegate.getCurrentTenantDomain();
    }

    public Single<String> getCurrentTenantId() {
        return multiTenantReadDelegate.getCurrentTenantId();
    }

    public Single<List<MultiTenantItem>> getMultiTenantItemList() {
        return multiTenantReadDelegate.getMultiTenantItemList();
    }

    public Single<List<Account>> getSystemAccountList() {
        return multiTenantReadDelegate.getSystemAccountList();
    }

    /**
     * Its name differs from the delegate method it calls, getSystemLegacySyncAccountList.
     */
    public Single<List<Account>> getSystemLegacyAccountList() {
        return multiTenantReadDelegate.getSystemLegacySyncAccountList();
    }

    public Single<Boolean> hasLegacySyncAccount() {
        return multiTenantReadDelegate.hasLegacySyncAccount();
    }

    /**
     * Runs directly on the caller's thread instead of through a Single.
     */
    public boolean isSyncAccount(Account account) {
        return multiTenantReadDelegate.isSyncAccount(account);
    }

    /**
     * Every read in this class goes through an implementation of this interface.
     */
    public interface MultiTenantReadDelegate {
        Single<String> getCurrentMemberId();

        Single<String> getCurrentSessionValue();

        Single<String> getCurrentTenantDomain();

        Single<String> getCurrentTenantId();

        Single<List<MultiTenantItem>> getMultiTenantItemList();

        Single<List<Account>> getSystemAccountList();

        Single<List<Account>> getSystemLegacySyncAccountList();

        Single<Boolean> hasLegacySyncAccount();

        boolean isSyncAccount(Account account);
    }
}
