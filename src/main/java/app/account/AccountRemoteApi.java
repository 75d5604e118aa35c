package app.account;

import R.LoginEntity;

import io.reactivex.Single;
import io.reactivex.a_2;

public interface AccountRemoteApi {

	/**
	 * Both calls take the same user id, token and body; only the read emits a result entity.
	 */
	Single<LoginEntity> getAccount(String userId, String apiToken, String body);

	a_2 updateAccount(String userId, String apiToken, String body);
}
