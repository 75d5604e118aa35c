/*
 * Stores accounts locally, keyed by string arguments. It reads access tokens, tokens, tenant info
 * and registration state as Singles and saves a session as a Completable. Removing an account and
 * setting auto-sync run synchronously.
 */
package app.repository;

import R.QuadaRexEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LocalAccountStore {
    Single<String> getAccessToken(String str, String str2, String str3);

    Single<String> getToken(String str, String str2);

    Single<QuadaRexEntity> getTenantInfo(String str, String str2, String str3);

    Single<Boolean> isRegistered(String str, String str2);

    void removeAccount(String str, String str2, String str3);

    Completable saveSession(String str, String str2, String str3);

    void setAutoSync(String str, String str2, boolean z);
}
