/*
 * Organization reference read by Gson from the code and name keys, both nullable, plus one
 * compile-time string constant.
 */
package com.dorvitro.common.data.model.response.member

import com.google.gson.annotations.SerializedName

data class RefOrganization(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null
) {
    companion object {
        const val ORGANIZATION_MAP_KEY = "organizationMap"
    }
}
