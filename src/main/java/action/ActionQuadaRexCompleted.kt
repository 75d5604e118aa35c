package action

/**
 * Approval is done: the screen goes on.
 */
object ActionQuadaRexCompleted : Action
