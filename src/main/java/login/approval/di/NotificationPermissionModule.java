/*
 * Holds the two construction steps for notification permission. createPermissionActions adapts a
 * NotificationPermissionUseCase into a delegate, and provideNotificationPermission wraps such a
 * delegate in a new facade.
 */
package login.approval.di;

import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

import delegate.NotificationPermissionFacade;

import io.reactivex.Completable;
import io.reactivex.Single;

public class NotificationPermissionModule {

    NotificationPermissionFacade provideNotificationPermission(NotificationPermissionFacade.NotificationPermissionDelegate useCase) {
        return new NotificationPermissionFacade(useCase);
    }

    NotificationPermissionFacade.NotificationPermissionDelegate createPermissionActions(NotificationPermissionUseCase useCase) {
        return new NotificationPermissionFacade.NotificationPermissionDelegate() {
            @Override
            public Completable updateRequestNotificationPermission() {
                // fromAction defers the use case call until subscription and runs it again on each
                // subscribe.
                return Completable.fromAction(useCase::updateRequestNotificationPermission);
            }

            @Override
            public boolean isPermissionGranted() {
                // Reports granted exactly when isRequestNotificationPermission is false; for
                // example, true there gives false here.
                return !useCase.isRequestNotificationPermission();
            }

            @Override
            public Single<Boolean> requestNotificationPermission() {
                return useCase.requestNotificationPermission();
            }
        };
    }
}
