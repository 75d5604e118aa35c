/*
 * Holds a nullable set of extension strings, so repeated values are dropped.
 */
package com.dorvitro.api.response

data class ResponsePreviewExtension(
  val extensions: Set<String>? = null
)
