package action

/**
 * Register this member's approval push.
 */
object ActionRegisterApproval : Action
