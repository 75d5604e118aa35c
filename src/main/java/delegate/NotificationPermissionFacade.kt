/*
 * Forwards each of its three methods to the injected NotificationPermissionDelegate with no added
 * logic. observeNotificationPermission returns the delegate's request call rather than a plain
 * read of the current state.
 */
package delegate

import io.reactivex.Completable
import io.reactivex.Single

class NotificationPermissionFacade(private val delegate: NotificationPermissionDelegate) {
    interface NotificationPermissionDelegate {
        fun requestNotificationPermission(): Single<Boolean>

        fun updateRequestNotificationPermission(): Completable

        fun isPermissionGranted(): Boolean
    }

    fun observeNotificationPermission(): Single<Boolean> {
        return delegate.requestNotificationPermission()
    }

    fun observeUpdateNotificationPermission(): Completable {
        return delegate.updateRequestNotificationPermission()
    }

    /**
     * Synchronous, unlike the other two methods, so it returns a plain Boolean and needs no Rx
     * subscription.
     */
    fun isNotificationPermissionGranted(): Boolean {
        return delegate.isPermissionGranted()
    }
}
