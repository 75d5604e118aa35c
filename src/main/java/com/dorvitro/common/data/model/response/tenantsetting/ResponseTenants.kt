package com.dorvitro.common.data.model.response.tenantsetting

import E5.c_2

/**
 * Only isConversionNoticeFlag has a non-null default, which is false; other fields stay null when
 * absent.
 */
data class ResponseTenants(
    @c_2("name")
    val tenantName: String? = null,
    @c_2("tenantId", alternate = ["id"])
    val tenantId: String? = null,
    @c_2("secondExpiredAt")
    val secondExpiredAt: String? = null,
    @c_2("conversionNoticeFlag")
    val isConversionNoticeFlag: Boolean = false
)
