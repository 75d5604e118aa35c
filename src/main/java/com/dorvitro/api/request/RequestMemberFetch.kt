/*
 * Holds an optional, mutable list of string ids.
 */
package com.dorvitro.api.request

data class RequestMemberFetch(
    var idList: List<String>?,
)
