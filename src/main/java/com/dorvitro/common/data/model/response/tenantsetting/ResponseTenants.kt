/*
 * Maps a tenant entry from JSON, accepting either "tenantId" or "id" for the identifier and
 * defaulting the conversion notice flag to false when absent.
 */
package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

data class ResponseTenants(
    @SerializedName("name")
    val tenantName: String? = null,
    @SerializedName("tenantId", alternate = ["id"])
    val tenantId: String? = null,
    @SerializedName("secondExpiredAt")
    val secondExpiredAt: String? = null,
    @SerializedName("conversionNoticeFlag")
    val isConversionNoticeFlag: Boolean = false
)
