/*
 * Looks up the set of scope strings for one string key, asynchronously.
 */
package app.repository;

import java.util.Set;

import io.reactivex.Single;

public interface ScopeRepository {
    Single<Set<String>> getScopes(String str);
}
