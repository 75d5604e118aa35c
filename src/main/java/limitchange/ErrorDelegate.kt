package limitchange

import app.account.base.DelegateBase

/**
 * A step of the device-limit screen failed; the screen stays as it is.
 */
data class ErrorDelegate(val throwable: Throwable) : DelegateBase
