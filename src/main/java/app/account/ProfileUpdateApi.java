/*
 * Reactively updates a user's named profile content within a tenant, signalling only completion.
 */
package app.account;

import io.reactivex.Completable;

public interface ProfileUpdateApi {

	Completable updateProfile(String userId, String tenantId, String profileId, String name, String content);
}
