/*
 * Translation request for text strings between two languages, with format fixed to text.
 */
package com.dorvitro.common.data.model.request.translator

data class RequestTranslate(
    val text: List<String>,
    val sourceLanguage: String,
    val targetLanguage: String
) {
    val format: String = "text"
}
