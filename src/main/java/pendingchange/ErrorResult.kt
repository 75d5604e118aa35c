package pendingchange

import app.types.ExtendedMarker

/**
 * A step of the pending-approval screen failed; the screen stays as it is.
 */
data class ErrorResult(val throwable: Throwable) : ExtendedMarker
