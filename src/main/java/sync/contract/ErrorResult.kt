package sync.contract

/**
 * A step of the approval-request screen failed.
 */
data class ErrorResult(val throwable: Throwable) : SyncContract
