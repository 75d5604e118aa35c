package action

/**
 * Ask the server for this device's approval status.
 */
object ActionRequestQuadaRex : Action
