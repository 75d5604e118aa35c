package action

/**
 * Unregister this member's approval push.
 */
object ActionUnregisterApproval : Action
