package com.dorvitro.common.data.model.response.translator

/**
 * Response model for Quick Translator
 */
data class ResponseTranslate(
    var translatedText: List<String>? = null)
