/*
 * Runtime exception whose message is errorMessage, and whose toString also shows the request URL
 * and error code.
 */
package com.dorvitro.common.domain.error

open class DorvitroServerException(private val requestUrl : String, val errorMessage : String, val errorCode : Int) :
    RuntimeException(errorMessage) {

    override fun toString() = "DorvitroServerException(requestUrl=$requestUrl ,errorMessage=$errorMessage ,errorCode=$errorCode)"
}
