package action

/**
 * The server approved this device; the approval is recorded.
 */
object ActionQuadaRexSucceeded : Action
