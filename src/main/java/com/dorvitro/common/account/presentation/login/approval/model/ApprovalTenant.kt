/*
 * Holds one approval tenant's ids, session value, domain and names as a Serializable value.
 */
package com.dorvitro.common.account.presentation.login.approval.model

import java.io.Serializable

data class ApprovalTenant(
    val memberId: String,
    val tenantId: String,
    val sessionValue: String,
    val tenantDomain: String,
    val name: String,
    val nickName: String
) : Serializable {
    companion object
}
