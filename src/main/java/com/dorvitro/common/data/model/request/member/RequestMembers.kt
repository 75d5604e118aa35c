/*
 * Request body that carries a list of member id strings.
 */
package com.dorvitro.common.data.model.request.member

data class RequestMembers(
    val idList: List<String>
)
