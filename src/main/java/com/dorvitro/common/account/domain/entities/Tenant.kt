/*
 * Serializable tenant value that orders tenants by type alone and defines equality over all four
 * fields.
 */
package com.dorvitro.common.account.domain.entities

import java.io.Serializable

class Tenant(
    val tenantId: String,
    val tenantName: String,
    val tenantDomain: String,
    val tenantType: TenantType
) : Comparable<Tenant>, Serializable {

    /**
     * Ordering looks only at tenantType, so two tenants with different ids but the same type
     * compare as 0 while equals returns false.
     */
    override fun compareTo(other: Tenant): Int {
        return tenantType.compareTo(other.tenantType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Tenant) return false

        if (tenantId != other.tenantId) return false
        if (tenantName != other.tenantName) return false
        if (tenantDomain != other.tenantDomain) return false
        if (tenantType != other.tenantType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals checks, using multiplier 31, so equal tenants
        // always produce equal hashes.
        var result = tenantId.hashCode()
        result = 31 * result + tenantName.hashCode()
        result = 31 * result + tenantDomain.hashCode()
        result = 31 * result + tenantType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Tenant(tenantId=$tenantId, tenantName=$tenantName, tenantDomain=$tenantDomain, tenantType=$tenantType)"
    }
}
