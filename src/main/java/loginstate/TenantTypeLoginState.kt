/*
 * Action that pairs a LoginEntity with its TenantType and tenant name.
 */
package loginstate

import R.LoginEntity
import com.dorvitro.common.account.domain.entities.TenantType

class TenantTypeLoginState(val loginEntity: LoginEntity, val tenantType: TenantType, val tenantName: String): Action
