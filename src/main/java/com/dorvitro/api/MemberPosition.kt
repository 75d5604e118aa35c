/*
 * Carries one nullable name for a member's position.
 */
package com.dorvitro.api

data class MemberPosition(
    val name: String?,
)
