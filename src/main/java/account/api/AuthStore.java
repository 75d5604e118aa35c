/*
 * Declares storage for credentials and per-email boolean flags; saves are synchronous, while
 * lookups by email and type return Singles.
 */
package account.api;

import io.reactivex.Single;

public interface AuthStore
{
    void saveCredentials(
            String authenticationType, String authenticationToken, String refreshToken);

    void saveFlag(String email, String key, boolean value);

    Single<String> loadCredential(String email, String type);

    Single<Boolean> hasCredentials(String email, String type);
}
