package action

/**
 * The server refused the session (401): log out and start again.
 */
object ActionRegisterTenantApproval : Action
