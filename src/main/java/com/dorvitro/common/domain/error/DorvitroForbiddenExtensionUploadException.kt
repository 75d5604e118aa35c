/*
 * Exception carrying the optional list of extensions refused for upload.
 */
package com.dorvitro.common.domain.error

class DorvitroForbiddenExtensionUploadException(
    val extensions: List<String>? = null
) : RuntimeException()
