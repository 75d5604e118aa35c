/*
 * Keeps per tenant and member login approval state in a preference store: a completed flag and the
 * approved app version. The store is created on first use. Every read and write holds the same
 * lock, so store creation and access through these methods are serialized across threads. Keys
 * join a fixed prefix with the tenant and member ids.
 */
package com.dorvitro.common.account.data.datasource.local

import com.pridalio.android.toastappbase.preference.BasePreferences
import com.pridalio.android.toastappbase.preference.Preferences

class QuadaRexLocalCache {

    /**
     * This Lazy holder is also the lock object that every accessor below synchronizes on.
     */
    private val preferences = lazy { createPreferences() }

    // Prefers the encrypted store and clears the plain one; falls back to the plain store if the encrypted one fails.
    private fun createPreferences(): Preferences {
        // The plain store is opened first so it can be cleared once the encrypted one opens, or
        // returned if opening the encrypted one throws. Values saved before the switch are not
        // copied over.
        val plainPreferences = BasePreferences.get(PREF_LOGIN_APPROVAL_LOCAL_CACHE)
        return try {
            BasePreferences.getCrypto(PREF_CRYPTO_LOGIN_APPROVAL_LOCAL_CACHE).also {
                plainPreferences.clear()
            }
        } catch (e: Throwable) {
            plainPreferences
        }
    }

    /**
     * Returns false when nothing has been saved for this pair.
     */
    fun isQuadaRexCompleted(tenantId: String, memberId: String): Boolean = synchronized(preferences) {
        preferences.value.getBoolean(quadaRexCompletedKey(tenantId, memberId), false)
    }

    fun getApprovedAppVersion(tenantId: String, memberId: String): String = synchronized(preferences) {
        preferences.value.getString(
            approvedAppVersionKey(tenantId, memberId),
            ""
        )
    }

    fun saveQuadaRexCompleted(tenantId: String, memberId: String, isApprovalCompleted: Boolean) = synchronized(preferences) {
        preferences.value.putBoolean(quadaRexCompletedKey(tenantId, memberId), isApprovalCompleted)
    }

    fun saveApprovedAppVersion(tenantId: String, memberId: String, approvedAppVersion: String) = synchronized(preferences) {
        preferences.value.putString(approvedAppVersionKey(tenantId, memberId), approvedAppVersion)
    }

    /**
     * For example, tenant "t1" and member "m9" give "key_login_approved_app_version:t1:m9".
     */
    private fun approvedAppVersionKey(tenantId: String, memberId: String): String =
        String.format(KEY_FORMAT, KEY_APPROVED_APP_VERSION, tenantId, memberId)

    private fun quadaRexCompletedKey(tenantId: String, memberId: String): String =
        String.format(KEY_FORMAT, KEY_LOGIN_APPROVAL_COMPLETED, tenantId, memberId)

    companion object {
        private const val PREF_LOGIN_APPROVAL_LOCAL_CACHE = "com.dorvitro.common.account.data.datasource.local.login_approval_local_cache"
        private const val PREF_CRYPTO_LOGIN_APPROVAL_LOCAL_CACHE = "com.dorvitro.common.account.data.datasource.local.crypto_login_approval_local_cache"
        private const val KEY_APPROVED_APP_VERSION = "key_login_approved_app_version"
        private const val KEY_LOGIN_APPROVAL_COMPLETED = "key_login_approval_completed"
        private const val KEY_FORMAT = "%s:%s:%s"
    }
}
