/*
 * Exception carrying the optional attached files whose registration was refused.
 */
package com.dorvitro.common.domain.error

import app.model.AttachedFile

class DorvitroForbiddenExtensionRegisterException(
    val attachedFiles: List<AttachedFile>? = null
) : RuntimeException()
