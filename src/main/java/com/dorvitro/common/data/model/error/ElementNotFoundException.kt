/*
 * Unchecked exception that carries only a message and passes it straight to RuntimeException.
 */
package com.dorvitro.common.data.model.error

class ElementNotFoundException(errorMessage: String) : RuntimeException(errorMessage)
