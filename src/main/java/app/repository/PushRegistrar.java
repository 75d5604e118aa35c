/*
 * Registers push from five string arguments and signals completion or error through a Completable.
 */
package app.repository;

import io.reactivex.Completable;

public interface PushRegistrar {
    Completable registerPush(String str, String str2, String str3, String str4, String str5);
}
