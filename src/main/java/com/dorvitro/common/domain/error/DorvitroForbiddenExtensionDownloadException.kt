/*
 * Exception carrying an optional file extension that was refused for download.
 */
package com.dorvitro.common.domain.error

class DorvitroForbiddenExtensionDownloadException(
    val extension: String?=null
) : RuntimeException()
