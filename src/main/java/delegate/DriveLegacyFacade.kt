/*
 * Passes both Rx calls straight through to the injected DriveLegacyDelegate and returns its Single
 * or Completable unchanged. Callers depend on this class, while an implementer of the nested
 * interface supplies the behavior.
 */
package delegate

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Facade -> DriveLegacyDelegate
 */
class DriveLegacyFacade constructor(private val driveLegacyDelegate: DriveLegacyDelegate) {

    interface DriveLegacyDelegate {
        fun isDriveLegacyEnabled(): Single<Boolean>
        fun updateDriveLegacy(): Completable
    }

    fun observeDriveLegacyEnabled(): Single<Boolean> {
        return driveLegacyDelegate.isDriveLegacyEnabled()
    }

    fun getDriveLegacyUpdate(): Completable {
        return driveLegacyDelegate.updateDriveLegacy()
    }
}
