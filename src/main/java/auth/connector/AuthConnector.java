/*
 * Declares sign-out, session check and token calls; the implementation returns each token pair as
 * a map entry.
 */
package auth.connector;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public interface AuthConnector
{

    Completable signOut();

    Single<Map.Entry<String, String>> generateToken();

    Single<Map.Entry<String, String>> refreshToken(String refreshToken);

    Completable syncMe();

}
