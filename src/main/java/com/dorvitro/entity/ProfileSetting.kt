/*
 * Holds the profile edit permission flags read from JSON through Gson; each flag defaults to false
 * when absent.
 */
package com.dorvitro.entity

import com.google.gson.annotations.SerializedName

data class ProfileSetting(
    @SerializedName("canEditProfileMember")
    val isCanEditProfileMember: Boolean = false,
    @SerializedName("canEditProfileImage")
    val isCanEditProfileImage: Boolean = false,
    @SerializedName("canEditVacation")
    val isCanEditVacation: Boolean = false,
    @SerializedName("canEditOfficeHours")
    val isCanEditOfficeHours: Boolean = false
)
