/*
 * Gson model for one tenant entry, where tenantId is read from either the "tenantId" or the "id"
 * JSON key.
 */
package com.dorvitro.common.account.data.model.response

import com.google.gson.annotations.SerializedName

data class ResponseTenants(
    @SerializedName("name") val tenantName: String?,
    @SerializedName(value = "tenantId", alternate = ["id"]) val tenantId: String?
)
