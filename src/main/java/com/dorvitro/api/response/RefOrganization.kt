/*
 * Holds an organization's optional code and name, read by Gson from JSON keys of the same names,
 * and declares the key string for the organization map.
 */
package com.dorvitro.api.response

import com.google.gson.annotations.SerializedName

data class RefOrganization(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null
) {
    companion object {
        const val ORGANIZATION_MAP_KEY = "organizationMap"
    }
}
