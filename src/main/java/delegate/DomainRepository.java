/*
 * Single-method contract returning a Completable that checks the given domain.
 */
package delegate;

import io.reactivex.Completable;

/**
 * Checks a tenant before its sign-in; callers go on whether or not it completes.
 */
public interface DomainRepository {
    Completable verifyDomain(String domain);
}
