/*
 * Action implementation holding full tenant login data: tenant id, name, code, domain and
 * TenantType, plus member id, session and display names.
 */
package loginstate

import com.dorvitro.common.account.domain.entities.TenantType

class TenantLoginState(
    val tenantId: String,
    val tenantName: String,
    val tenantCode: String,
    val tenantDomain: String,
    val tenantType: TenantType,
    val memberId: String,
    val session: String,
    val name: String,
    val nickName: String
): Action
