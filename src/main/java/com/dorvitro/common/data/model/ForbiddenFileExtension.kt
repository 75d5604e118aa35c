/*
 * Pairs an optional set of target services with an optional set of extensions, both null unless
 * given.
 */
package com.dorvitro.common.data.model

import com.dorvitro.common.domain.entities.DorvitroService

data class ForbiddenFileExtension(
    val targetServices: Set<DorvitroService>? = null,
    val extensions: Set<String>? = null,
)
