/*
 * Carries a failure together with the session key and value in force when it happened.
 */
package app.error

data class ChangeErrorWithSession(
    val throwable: Throwable,
    val sessionKey: String,
    val sessionValue: String
) : Result
