/*
 * Holds one tenant entry parsed from JSON, accepting either "tenantId" or "id" as the key for the
 * tenant id.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class ResponseTenants(
    @SerializedName("name")
    val tenantName: String? = null,
    @SerializedName(value = "tenantId", alternate = ["id"])
    val tenantId: String? = null,
    @SerializedName("secondExpiredAt")
    val secondExpiredAt: String? = null,
    @SerializedName("conversionNoticeFlag")
    val isConversionNoticeFlag: Boolean = false
)
