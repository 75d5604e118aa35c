/*
 * Supplies the notification permission pieces: an anonymous delegate that answers permission
 * checks and requests through PermissionUtils, and a NotificationPermissionUseCase built from a
 * repository and that delegate.
 */
package app.notification.di;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dorvitro.common.utils.PermissionUtils;
import com.dorvitro.connector.domain.repository.NotificationPermissionRepository;
import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

public class PermissionModule {

    NotificationPermissionUseCase.IPermissionDelegate providePermissionDelegate(final Application application) {
        // The application is captured here, so every hasNotificationPermission call checks against
        // the same Application that was given when the delegate was created.
        return new NotificationPermissionUseCase.IPermissionDelegate() {
            @Override
            public boolean hasNotificationPermission() {
                return PermissionUtils.INSTANCE.hasNotificationPermission(application);
            }

            @NonNull
            @Override
            public io.reactivex.Single<Boolean> requestNotificationPermission() {
                // The request does not use the captured application; it returns the Single from
                // PermissionUtils unchanged.
                return PermissionUtils.INSTANCE.requestNotificationPermission();
            }
        };
    }

    NotificationPermissionUseCase provideUseCase(
            NotificationPermissionRepository notificationPermissionRepository,
            NotificationPermissionUseCase.IPermissionDelegate permissionDelegate) {
        return new NotificationPermissionUseCase(
                notificationPermissionRepository,
                permissionDelegate
        );
    }
}
