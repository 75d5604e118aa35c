/*
 * Builds the app push use case around a listener backed by PushRegistrationManager. Registration
 * and unregistration both run on the io scheduler and swallow errors, so the use case never
 * receives a push failure from them.
 */
package app.accountinfo.di;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.connector.domain.usecase.DorvitroAppPushUseCase;
import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import app.push3.PushRegistrationManager;
import scheduler.SchedulerProvider;

/**
 * Adapts PushRegistrationManager to the listener that DorvitroAppPushUseCase calls to check,
 * register and unregister push.
 */
public class AppPushModule {

    private DorvitroAppPushUseCase.DorvitroAppPushListener createPushListener(PushRegistrationManager pushRegistrationManager) {
        return new DorvitroAppPushUseCase.DorvitroAppPushListener() {

            @Override
            public io.reactivex.Single<Boolean> pushNoRegistrable() {
                return pushRegistrationManager.isPushNotRegistrable();
            }

            // The approval push is unregistered before the normal push is registered.
            @Override
            public Completable pushRegister(String tenantId, String userId, LoginType loginType) {
                // If unregistering the approval push fails, the chain stops before the normal
                // registration is subscribed, and the error is swallowed, so nothing is
                // registered. registerPush itself is called while the chain is assembled; only the
                // subscription to its result waits for the unregister to finish.
                return pushRegistrationManager
                        .unregisterPush(tenantId, userId, loginType, PushType.APPROVAL)
                        .andThen(pushRegistrationManager.registerPush(tenantId, userId, loginType, PushType.NORMAL))
                        .subscribeOn(SchedulerProvider.io())
                        .onErrorComplete();
            }

            @Override
            public Completable pushUnRegister(String tenantId, String userId, LoginType loginType) {
                // Only the NORMAL push type is removed here; the approval push is left as it is.
                return pushRegistrationManager.unregisterPush(tenantId, userId, loginType, PushType.NORMAL)
                        .subscribeOn(SchedulerProvider.io())
                        .onErrorComplete();
            }
        };
    }

    DorvitroAppPushUseCase createAppPushUseCase(PushRegistrationManager pushRegistrationManager) {
        // A new listener is made for every use case, and it captures the manager passed in.
        DorvitroAppPushUseCase.DorvitroAppPushListener dorvitroAppPushListener = createPushListener(pushRegistrationManager);
        return new DorvitroAppPushUseCase(dorvitroAppPushListener);
    }
}
