/*
 * Adapts the local login approval cache to the AuthStore interface. Writes go straight through to
 * the cache, while reads are wrapped in Single so the preference lookup runs only on subscription.
 */
package com.dorvitro.common.account.data.datasource.local

import account.api.AuthStore
import io.reactivex.Single

class QuadaRexAuthStore(
    private val quadaRexLocalCache: QuadaRexLocalCache
) : AuthStore {

    /**
     * Stores the given app version as the approved version for this tenant and member pair.
     */
    override fun saveCredentials(tenantId: String, memberId: String, appVersion: String) {
        quadaRexLocalCache.saveApprovedAppVersion(tenantId, memberId, appVersion)
    }

    override fun saveFlag(tenantId: String, memberId: String, flag: Boolean) {
        quadaRexLocalCache.saveQuadaRexCompleted(tenantId, memberId, flag)
    }

    /**
     * Emits false until saveFlag has stored true for the same pair.
     */
    override fun hasCredentials(tenantId: String, memberId: String): Single<Boolean> {
        return Single.fromCallable {
            quadaRexLocalCache.isQuadaRexCompleted(tenantId, memberId)
        }
    }

    override fun loadCredential(tenantId: String, memberId: String): Single<String> {
        return Single.fromCallable {
            quadaRexLocalCache.getApprovedAppVersion(tenantId, memberId)
        }
    }
}
