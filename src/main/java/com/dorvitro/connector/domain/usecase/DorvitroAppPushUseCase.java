/*
 * Manages push registration through a listener: check registers only when the listener reports
 * FALSE, and both check and unregister turn any error into plain completion. Callers therefore
 * cannot tell a failed push call from a successful one.
 */
package com.dorvitro.connector.domain.usecase;

import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import io.reactivex.Single;

public class DorvitroAppPushUseCase {
    private final DorvitroAppPushListener dorvitroAppPushListener;

    public DorvitroAppPushUseCase(DorvitroAppPushListener dorvitroAppPushListener) {
        this.dorvitroAppPushListener = dorvitroAppPushListener;
    }

    /**
     * Errors from pushNoRegistrable or pushRegister are dropped by onErrorComplete, so the
     * returned Completable never fails.
     */
    public Completable check(String tenant, String user, LoginType loginType) {
        return dorvitroAppPushListener
                .pushNoRegistrable()
                .flatMapCompletable((b) -> {
                    /**
                     * no registration -> request registration
                     */
                    if (Boolean.FALSE.equals(b)) {
                        return dorvitroAppPushListener
                                .pushRegister(tenant, user, loginType);
                    }

                    // TRUE or null skips registration.
                    return Completable.complete();
                }).onErrorComplete();
    }

    /**
     * Unregister failures are completed silently too; the caller cannot tell whether unregistering
     * worked.
     */
    public Completable unregister(String tenant, String user, LoginType loginType) {
        return dorvitroAppPushListener
                .pushUnRegister(tenant, user, loginType)
                .onErrorComplete();
    }

    public interface DorvitroAppPushListener {
        Single<Boolean> pushNoRegistrable();

        Completable pushRegister(String tenant, String user, LoginType loginType);

        Completable pushUnRegister(String tenant, String user, LoginType loginType);
    }
}
