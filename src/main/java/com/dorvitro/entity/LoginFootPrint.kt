/*
 * Records a tenant's code, domain and name along with a numeric login type that is turned into
 * LoginType on read.
 */
package com.dorvitro.entity

data class LoginFootPrint(
    val tenantCode: String? = "",
    val tenantDomain: String? = "",
    val tenantName: String? = "",
    var loginTypeId: Int = 0
) {
    /**
     * Computed on each access, so it follows later changes to the mutable loginTypeId.
     */
    val loginType: LoginType
        get() = LoginType.fromId(loginTypeId)

    /**
     * Parses the login type from a string. A null or non-numeric value falls back to SERVER when
     * tenantCode is null or empty, and to CLOUD otherwise.
     */
    constructor(
        tenantCode: String?,
        tenantDomain: String?,
        tenantName: String?,
        loginType: String?
    ) : this(tenantCode, tenantDomain, tenantName) {
        val loginTypeId: Int = try {
            Integer.valueOf(loginType)
        } catch (e: NumberFormatException) {
            // tenantCode의 유무로 onpremise인지 cloud인지 판별하여 타입을 지정
            if (tenantCode.isNullOrEmpty()) {
                LoginType.SERVER
            } else {
                LoginType.CLOUD
            }.typeId
        }

        // The primary constructor first set this to 0, and this line overwrites it.
        this.loginTypeId = loginTypeId
    }
}
