/*
 * Fetches a login session or ends one; each call is keyed by three string arguments and runs
 * asynchronously.
 */
package app.repository;

import R.LoginEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SessionRepository {
    Completable endSession(String str, String str2, String str3);

    Single<LoginEntity> getSession(String str, String str2, String str3);
}
