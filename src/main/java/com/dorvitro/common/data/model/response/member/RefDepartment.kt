/*
 * Department reference with a nullable id and name, both defaulting to null.
 */
package com.dorvitro.common.data.model.response.member

data class RefDepartment(
    val id: String? = null,
    val name: String? = null,
)
