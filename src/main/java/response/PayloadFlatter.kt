/*
 * Calls ResponseErrors.unwrap on the payload and returns the content of the result it gives back.
 * Any exception that unwrap throws for a failed answer reaches the caller unchanged.
 */
package response

import app.response.ResponseErrors
import com.dorvitro.common.data.model.response.JsonPayload
import com.dorvitro.common.data.model.response.JsonResult

/**
 * The content of a groupware API answer; a failed header is thrown as ResponseErrors makes it.
 */
fun <T> payloadFlatter(payload: JsonPayload<JsonResult<T>>): T {
    return ResponseErrors.unwrap(payload).content
}
