package com.dorvitro.common.data.model.response.translator

/**
 * Response model for quickTranslator supported languages
 */
data class ResponseSupportLanguage(
    val language: String? = null,
    val iso8391Code: String? = null)
