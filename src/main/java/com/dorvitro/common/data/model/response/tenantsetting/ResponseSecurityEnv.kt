package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a tenant's security environment, reaching the mobile rules through security and
 * then mobile, where either level may be null.
 */
data class ResponseSecurityEnv(

        @SerializedName("security")
        val responseSecurity: ResponseSecurity?=null
) {

    data class ResponseSecurity(
            @SerializedName("mobile")
            val mobile: ResponseMobileSecurity?=null
    )

    /**
     * Both flags default to false, so a missing key reads as not allowed.
     */
    data class ResponseMobileSecurity(
            @SerializedName("canScreenShot")
            val canScreenShot: Boolean = false,
            @SerializedName("canExport")
            val canExport: Boolean = false
    )
}
