/*
 * Pairs an organization id with a role string, both nullable and null by default.
 */
package com.dorvitro.api.response

data class ResponseOrganizationMemberRole(
  val organizationId: String? = null,
  val role: String? = null
)
