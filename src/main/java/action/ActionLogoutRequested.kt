package action

/**
 * The logout after a refused session is done.
 */
object ActionLogoutRequested : Action
