/*
 * Groups three optional ResponseMetering flag pairs for tenant, member and project.
 */
package com.dorvitro.common.data.model.response.metering

data class ResponseProjectMetering(
    val tenant: ResponseMetering? = null,
    val member: ResponseMetering? = null,
    val project: ResponseMetering? = null
)
