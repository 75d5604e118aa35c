/*
 * Maps each use-case call onto one LocalAccountStore method and returns that method's result as
 * is. deviceInfoRepository is used only for its deviceId, which requestQuadaRex and
 * sendApprovalMessage pass as the last argument of the store call. registerQuadaRexDevice instead
 * takes the id from its caller. No state is kept between calls.
 */
package quadarex.usecase

import R.QuadaRexEntity
import app.repository.DeviceInfoRepository
import app.repository.LocalAccountStore
import io.reactivex.Completable
import io.reactivex.Single

class QuadaRexInteractor(
    private val quadaRexRepository: LocalAccountStore,
    private val deviceInfoRepository: DeviceInfoRepository
) {
    fun requestQuadaRex(tenantDomain: String, session: String) : Single<QuadaRexEntity> {
        // deviceId is read each time this method runs, not captured when the interactor is built.
        return quadaRexRepository.getTenantInfo(tenantDomain, session, deviceInfoRepository.deviceId)
    }

    fun fetchSessionToken(tenantId: String, memberId: String) : Single<String> {
        return quadaRexRepository.getToken(tenantId, memberId)
    }

    fun isApprovalEnabled(tenantId: String, memberId: String) : Single<Boolean> {
        return quadaRexRepository.isRegistered(tenantId, memberId)
    }

    fun sendApprovalMessage(message: String, session: String) : Single<String> {
        return quadaRexRepository.getAccessToken(message, session, deviceInfoRepository.deviceId)
    }

    fun registerQuadaRexDevice(tenantDomain: String, session: String, deviceId: String) : Completable {
        // The caller's deviceId is passed through as given and is not compared with
        // deviceInfoRepository's id.
        return quadaRexRepository.saveSession(tenantDomain, session, deviceId)
    }

    fun setQuadaRexEnabled(tenantId: String, memberId: String, enabled: Boolean) {
        quadaRexRepository.setAutoSync(tenantId, memberId, enabled)
    }

    fun saveAppVersion(tenantId: String, memberId: String, appVersion: String) {
        quadaRexRepository.removeAccount(tenantId, memberId, appVersion)
    }
}
