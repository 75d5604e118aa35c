package com.dorvitro.common.account.data.model.response

import E5.c_2

/**
 * Either field may be null, so callers must handle a missing code or name.
 */
data class RefOrganization(
    @c_2("code")
    val code: String?,

    @c_2("name")
    val name: String?
) {
    companion object {
        const val ORGANIZATION_MAP_KEY = "organizationMap"
    }
}
