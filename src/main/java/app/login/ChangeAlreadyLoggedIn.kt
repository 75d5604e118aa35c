/*
 * Holds a tenant id, message and confirm-only flag as ItemParams.
 */
package app.login

data class ChangeAlreadyLoggedIn(
    val tenantId: String,
    val message: String,
    val isConfirmOnly: Boolean,
) : ItemParams
