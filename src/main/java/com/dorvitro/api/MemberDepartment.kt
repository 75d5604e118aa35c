/*
 * Carries one nullable name for a member's department.
 */
package com.dorvitro.api

data class MemberDepartment(
    val name: String?,
)
