/*
 * Persists the shared account list as one JSON array string under a single preference key, read
 * whole and written whole by Gson. Every change is read-modify-write: without() loads the list and
 * drops matching entries, then save() writes the rest back, all under the instance lock.
 */
package com.dorvitro.common.account.main.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvitro.common.account.main.SharingAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that apps share through SharingAccountService, kept in this app's preferences: one
 * account per tenant code (ns) and domain, a later add replacing the earlier one.
 */
public class SharingAccountStore implements SharingAccountService.AccountStore {
    private static final String PREF_NAME = "com.dorvitro.account.sharingAccountPref";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final Gson gson = new Gson();

    private final SharedPreferences prefs;

    public SharingAccountStore(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized List<SharingAccount> getAccounts() {
        // With nothing stored yet, this reads as an empty list.
        List<SharingAccount> accounts = gson.fromJson(prefs.getString(KEY_ACCOUNTS, "[]"),
                new TypeToken<List<SharingAccount>>() { }.getType());
        // Copied into a new ArrayList so that removeIf and add always have a mutable list.
        return new ArrayList<>(accounts);
    }

    @Override
    public synchronized void addAccount(SharingAccount account) {
        List<SharingAccount> accounts = without(account.getTenantCode(), account.getDomain());
        // The new account goes at the end, and the other accounts keep their order.
        accounts.add(account);
        save(accounts);
    }

    @Override
    public synchronized void removeAccount(String ns, String domain) {
        save(without(ns, domain));
    }

    private List<SharingAccount> without(String ns, String domain) {
        List<SharingAccount> accounts = getAccounts();
        // An account is dropped only when both tenant code and domain match, so accounts that
        // differ in either one stay.
        accounts.removeIf(account -> account.getTenantCode().equals(ns) && account.getDomain().equals(domain));
        return accounts;
    }

    private void save(List<SharingAccount> accounts) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the next
        // getAccounts already sees the change.
        prefs.edit().putString(KEY_ACCOUNTS, gson.toJson(accounts)).apply();
    }
}
