/*
 * Declares reactive remote calls that fetch an account as a LoginEntity or update it.
 */
package app.account;

import R.LoginEntity;

import io.reactivex.Single;
import io.reactivex.Completable;

public interface AccountRemoteApi {

	Single<LoginEntity> getAccount(String userId, String apiToken, String body);

	Completable updateAccount(String userId, String apiToken, String body);
}
