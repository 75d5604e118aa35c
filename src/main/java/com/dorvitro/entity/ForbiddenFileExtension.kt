package com.dorvitro.entity

import com.dorvitro.common.domain.entities.DorvitroService

/**
 * Sets, so a repeated service or extension is stored only once.
 */
data class ForbiddenFileExtension(
    /**
     * 제한을 적용할 자산
     */
    val targetServices: Set<DorvitroService>,
    /**
     * 제한을 적용할 파일확장자 목록
     */
    val extensions: Set<String>,
)
