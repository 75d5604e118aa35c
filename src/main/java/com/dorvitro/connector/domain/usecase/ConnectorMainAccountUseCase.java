/*
 * Routes tenant checks and logouts to two delegates supplied through the constructor.
 */
package com.dorvitro.connector.domain.usecase;

import android.accounts.Account;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ConnectorMainAccountUseCase {
    private final checkMeDelegate checkMeDelegate;
    private final logoutDelegate logoutDelegate;

    public ConnectorMainAccountUseCase(logoutDelegate logoutDelegate, checkMeDelegate checkMeDelegate) {
        this.logoutDelegate = logoutDelegate;
        this.checkMeDelegate = checkMeDelegate;
    }

    /**
     * Returns the delegate's checkMe Single as is; what TRUE means is decided by the delegate.
     */
    public Single<Boolean> checkTenantPaused(Account account) {
        return checkMeDelegate.checkMe(account);
    }

    public Completable logout(List<Account> accountList) {
        // Subscribes to one logout per account through flatMapCompletable, which runs them
        // concurrently; it completes when all complete, fails on the first error, and completes at
        // once for an empty list.
        return Observable.fromIterable(accountList).flatMapCompletable(logoutDelegate::logout);
    }

    public interface logoutDelegate {
        Completable logout(Account account);
    }

    public interface checkMeDelegate {
        Single<Boolean> checkMe(Account account);
    }
}
