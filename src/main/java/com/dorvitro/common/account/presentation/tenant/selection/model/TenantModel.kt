package com.dorvitro.common.account.presentation.tenant.selection.model

/**
 * Data class, so equality and hashCode compare all five fields, including tenantType.
 */
data class TenantModel(
    val id: String,
    val tenantName: String,
    val tenantDomain: String,
    val tenantCode: String,
    val tenantType: TenantType
) {
    /** The tenant id (the same as [id]). */
    val tenantId: String get() = id

    /** The tenant's name (the same as [tenantName]). */
    val name: String get() = tenantName

    /** The tenant code the user typed, which the web sign-in takes with the type's domain postfix. */
    val domain: String get() = tenantCode

    /** The tenant's own domain. */
    val host: String get() = tenantDomain

    enum class TenantType {
        CLOUD, GOV, FINANCE, SERVER
    }
}
