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
    enum class TenantType {
        CLOUD, GOV, FINANCE, SERVER
    }
}
