package app.account;

import io.reactivex.a_2;

public interface ProfileUpdateApi {

	/**
	 * All five values are passed through as given; there is no partial-update variant.
	 */
	a_2 updateProfile(String userId, String tenantId, String profileId, String name, String content);
}
