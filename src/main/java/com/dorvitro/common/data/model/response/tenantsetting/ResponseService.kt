/*
 * Maps one service entry of a tenant setting JSON response through Gson names, with a use flag
 * that defaults to false and access-control flags left null when absent.
 */
package com.dorvitro.common.data.model.response.tenantsetting

import com.google.gson.annotations.SerializedName

data class ResponseService(
    val name: String? = null,
    @SerializedName("use")
    val isUse: Boolean = false,
    @SerializedName("ipAcl")
    val ipAcl: Boolean? = null,
    @SerializedName("memberAcl")
    val memberAcl: Boolean? = null,
    @SerializedName("showServiceDespiteIpAcl")
    val showServiceDespiteIpAcl: Boolean? = null,
    @SerializedName("showServiceDespiteMemberAcl")
    val showServiceDespiteMemberAcl: Boolean? = null,
    val option: ResponseOption? = null
)
