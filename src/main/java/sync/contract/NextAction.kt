package sync.contract

/**
 * The request was refused; the message can be sent again.
 */
object NextAction : SyncContract
