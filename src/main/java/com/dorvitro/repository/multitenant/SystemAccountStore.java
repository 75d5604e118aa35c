/*
 * Stores multi-tenant items as Android system accounts of one type: fields go into account user
 * data and the access token into the "defaultAuthType" auth token. Lookups list the accounts of
 * that type and map each back through MultiTenantAccountMapper, matching by tenant id or by item
 * equality. addAccount combines these lookups to add, update, replace or leave accounts.
 */
package com.dorvitro.repository.multitenant;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.os.Bundle;

import com.dorvitro.entity.MultiTenantItem;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class SystemAccountStore implements MultiTenantAccountStore {

    private final AccountManager accountManager;
    /**
     * Every query and every new account uses this type.
     */
    private final String accountType;

    public SystemAccountStore(AccountManager accountManager, String accountType) {
        this.accountManager = accountManager;
        this.accountType = accountType;
    }

    /**
     * Creates the account with no password and the mapped user data, then sets the access token;
     * returns the addAccountExplicitly result, which is false for instance when an account with
     * that name and type exists.
     */
    private boolean addSystemAccount(MultiTenantItem multiTenantItem) {
        final Bundle userData = MultiTenantAccountMapper.toBundle(multiTenantItem);
        final String accountName = buildAccountName(multiTenantItem);
        final Account account = new Account(accountName, accountType);
        final boolean result = accountManager.addAccountExplicitly(account, null, userData);
        accountManager.setAuthToken(account,
                                    "defaultAuthType",
                                    multiTenantItem
                                            .getAccessToken());

        return result;
    }

    /**
     * 같은 테넌트의 시스템 계정을 삭제
     */
    private boolean removeSameTenantAccount(MultiTenantItem multiTenantItem) {
        boolean isRemoved = false;
        Account account = findAccountByTenant(multiTenantItem);
        if (account != null) {

            // From API 22 removal is synchronous and its result is returned; older versions start
            // removeAccount without callback or handler and report true without waiting.
            if (Build.VERSION.SDK_INT >= 22) {
                BaseLog.d("delete same tenant system account " + multiTenantItem.toString());
                isRemoved = accountManager.removeAccountExplicitly(account);
            } else {
                accountManager.removeAccount(account, null, null);
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    /**
     * User name u and tenant name T give the account name "u T".
     */
    private String buildAccountName(MultiTenantItem multiTenantItem) {
        return multiTenantItem.getName() + " " + multiTenantItem.getTenantName();
    }

    /**
     * Returns the first account whose stored tenant id equals the item's, whoever its user is, or
     * null.
     */
    @Nullable
    private Account findAccountByTenant(
            MultiTenantItem item) {
        Account[] systemAccounts = accountManager.getAccountsByType(accountType);
        for (Account account : systemAccounts) {
            MultiTenantItem temp = MultiTenantAccountMapper.fromAccount(accountManager, account);
            if (temp.getTenantId().equals(item.getTenantId())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Compares with equals against the item rebuilt from each account's user data and cached
     * token; null when none matches.
     */
    @Nullable
    private Account findAccountByItem(
            MultiTenantItem item) {
        Account[] systemAccounts = accountManager.getAccountsByType(accountType);
        for (Account account : systemAccounts) {
            MultiTenantItem temp = MultiTenantAccountMapper.fromAccount(accountManager, account);
            if (temp.equals(item)) {
                return account;
            }
        }
        return null;
    }

    private boolean hasTenantAccount(String tenantId) {
        Account[] systemAccounts = accountManager.getAccountsByType(accountType);
        for (Account account : systemAccounts) {
            MultiTenantItem temp = MultiTenantAccountMapper.fromAccount(accountManager, account);
            if (temp.getTenantId().equals(tenantId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null items, items without a login type and items with an empty tenant name or id are
     * invalid.
     */
    private boolean isInvalidItem(MultiTenantItem info) {
        if (info == null) {
            return true;
        }
        return info.getLoginType() == null || info.getTenantName().isEmpty() || info.getTenantId().isEmpty();
    }

    /**
     * Rewrites the user data keys set here, then renames only when the built name differs from the
     * current one; a NullPointerException from renameAccount is logged, not thrown.
     */
    private void updateAccount(Account account, MultiTenantItem info) {

        accountManager.setUserData(account, "TENANT_NAME", info.getTenantName());
        accountManager.setUserData(account, "TENANT_ID", info.getTenantId());
        accountManager.setUserData(account, "USER_NAME", info.getName());
        accountManager.setUserData(account, "DOMAIN", info.getDomain());
        accountManager.setUserData(account, "PROFILE_URL", info.getProfileUrl());
        accountManager.setUserData(account, "SESSION_KEY", info.getSessionKey());
        accountManager.setUserData(account, "SESSION_VALUE", info.getSessionValue());
        // getLoginType() is non-null here, since addAccount rejects items without a login type
        // before calling this.
        accountManager.setUserData(account, "LOGIN_TYPE", String.valueOf(info.getLoginType().name()));
        accountManager.setUserData(account, "DEFAULT_ORGANIZATION_NAME", info.getDefaultOrgName());
        accountManager.setUserData(account, "TENANT_CODE", info.getTenantCode());
        accountManager.setUserData(account, "MEMBER_ID", info.getMemberId());

        String systemAccountName = buildAccountName(info);
        if (systemAccountName.equals(account.name)) {
            return;
        }

        try {
            accountManager.renameAccount(account, info.getName() + " " + info.getTenantName(), null, null);
        } catch (NullPointerException e) {
            BaseLog.w(e.toString());
        }
    }

    /**
     * Decision order: with no account for the tenant id, a new one is added and its result
     * returned. An equal account gets its data and token refreshed and false is returned. Another
     * account of the same tenant is replaced only when select is true. Otherwise nothing changes
     * and false is returned. With an account for user u in tenant T, adding user v in T with
     * select false keeps u, while select true removes u's account and adds v's.
     */
    @Override
    public boolean addAccount(MultiTenantItem item, boolean select) {
        if (isInvalidItem(item)) {
            throw new IllegalArgumentException("addAccount IllegalArgumentException: ");
        }
        BaseLog.i("addAccount : " + item.toString());

        Account alreadyExistAccount = findAccountByItem(item);

        if (!hasTenantAccount(item.getTenantId())) {
            BaseLog.d("not exist in system account. add " + item.toString());
            return addSystemAccount(item);
        } else if (alreadyExistAccount != null) {
            BaseLog.d("already exist in system account. update " + item.toString());
            updateAccount(alreadyExistAccount, item);
            accountManager
                    .setAuthToken(alreadyExistAccount,
                                  "defaultAuthType",
                                  item.getAccessToken());
            return false;
        } else if (select) {
            BaseLog.d("already exist in system account. overwrite " + item.toString());
            removeSameTenantAccount(item);
            return addSystemAccount(item);//동일한 테넌트지만 다른 계정
        }

        BaseLog.d("same tenant's account exists. do nothing. " + item.toString());
        return false;
    }


    @Override
    public boolean removeAccount(MultiTenantItem item) {
        boolean isRemoved = false;
        Account account = findAccountByItem(item);
        if (account != null) {
            // Same version split as removeSameTenantAccount; below API 22, true only means removal
            // was requested.
            if (Build.VERSION.SDK_INT >= 22) {
                BaseLog.d("delete system account " + item.toString());
                isRemoved = accountManager.removeAccountExplicitly(account);
            } else {
                accountManager.removeAccount(account, null, null);
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    /**
     * Keyed by tenant id; when several accounts share one, the one listed last by
     * getAccountsByType wins.
     */
    @Override
    public Map<String, MultiTenantItem> getAccounts() {
        Map<String, MultiTenantItem> accounts = new HashMap<>();
        Account[] systemAccounts = accountManager.getAccountsByType(accountType);
        for (Account account : systemAccounts) {
            MultiTenantItem item = MultiTenantAccountMapper.fromAccount(accountManager, account);
            accounts.put(item.getTenantId(), item);
        }
        return accounts;
    }
}
