package com.dorvitro.entity

import E5.c_2

/**
 * Every flag defaults to false when no value is supplied.
 */
data class ProfileSetting(
    @c_2("canEditProfileMember")
    val isCanEditProfileMember: Boolean = false,
    @c_2("canEditProfileImage")
    val isCanEditProfileImage: Boolean = false,
    @c_2("canEditVacation")
    val isCanEditVacation: Boolean = false,
    @c_2("canEditOfficeHours")
    val isCanEditOfficeHours: Boolean = false
)
