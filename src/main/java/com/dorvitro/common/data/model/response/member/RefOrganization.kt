package com.dorvitro.common.data.model.response.member

import E5.c_2

data class RefOrganization(
    @c_2("code") val code: String? = null,
    @c_2("name") val name: String? = null
) {
    companion object {
        /**
         * Being const, this string is inlined wherever used, so changing it needs callers
         * recompiled.
         */
        const val ORGANIZATION_MAP_KEY = "organizationMap"
    }
}
