/*
 * Reactive check of whether a user's tenant session is approved.
 */
package app.account;

import io.reactivex.Single;

public interface LoginCheckApi {

	Single<Boolean> isApproved(String userId, String tenantId, String sessionKey);
}
