/*
 * Returns a Completable, so closing the screen waits for the caller to subscribe.
 */
package store;

import io.reactivex.Completable;

/**
 * Runs once an account is logged out on the account-info screen: closes the screen, answering that
 * the account needs a new login.
 */
public interface PreferenceStore {
    Completable clear();
}
