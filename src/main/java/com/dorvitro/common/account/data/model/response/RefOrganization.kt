/*
 * Gson model with a nullable code and name, and a companion that holds the organizationMap key
 * string.
 */
package com.dorvitro.common.account.data.model.response

import com.google.gson.annotations.SerializedName

data class RefOrganization(
    @SerializedName("code")
    val code: String?,

    @SerializedName("name")
    val name: String?
) {
    companion object {
        const val ORGANIZATION_MAP_KEY = "organizationMap"
    }
}
