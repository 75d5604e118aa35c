/*
 * Detection result with files and contents, each a nullable list of named entries holding pattern,
 * count and matched strings.
 */
package com.dorvitro.common.data.model.response.dlp

data class ResponseDlpResult (
    val detectedFiles: List<DetectedContent>?,
    val detectedContents: List<DetectedContent>?,
) {
        data class DetectedContent(
           val data: List<Data>?,
           val name: String?
        )

    data class Data(
        val pattern: String?,
        val count: Long,
        val content: List<String>?,
    )
}
