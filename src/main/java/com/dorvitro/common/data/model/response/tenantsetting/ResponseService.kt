package com.dorvitro.common.data.model.response.tenantsetting

import E5.c_2

/**
 * isUse defaults to false, but the ACL and show-despite flags stay null, so unset differs from
 * false.
 */
data class ResponseService(
    val name: String? = null,
    @c_2("use")
    val isUse: Boolean = false,
    @c_2("ipAcl")
    val ipAcl: Boolean? = null,
    @c_2("memberAcl")
    val memberAcl: Boolean? = null,
    @c_2("showServiceDespiteIpAcl")
    val showServiceDespiteIpAcl: Boolean? = null,
    @c_2("showServiceDespiteMemberAcl")
    val showServiceDespiteMemberAcl: Boolean? = null,
    val option: ResponseOption? = null
)
