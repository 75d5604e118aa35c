/*
 * Holds a tenant's code and name together as an immutable pair.
 */
package R

data class TenantSummary(
    val tenantCode: String,
    val tenantName: String
)
