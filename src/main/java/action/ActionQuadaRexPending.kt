package action

/**
 * The request is still waiting for an administrator.
 */
object ActionQuadaRexPending : Action
