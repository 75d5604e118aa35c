/*
 * A runtime exception that carries a request URL, a message and an error code. It compares by
 * value, so two instances built from the same three values are equal and hash alike.
 */
package com.dorvitro.error

class DorvitroException (
    private val requestUrl: String,
    private val errorMessage: String,
    private val errorCode: Int
): RuntimeException(errorMessage) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorvitroException) return false

        if (requestUrl != other.requestUrl) return false
        if (errorMessage != other.errorMessage) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    /**
     * Folds the same three fields that equals compares into one hash, using the multiply-by-31
     * scheme.
     */
    override fun hashCode(): Int {
        var result = requestUrl.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + errorCode
        return result
    }

    override fun toString(): String {
        return "DorvitroException(requestUrl=$requestUrl, errorMessage=$errorMessage, errorCode=$errorCode)"
    }
}
