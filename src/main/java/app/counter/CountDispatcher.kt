/*
 * A fun interface, so a Kotlin lambda can serve as the dispatcher.
 */
package app.counter

import app.core.holders.ServiceContract

/**
 * Hands the device-limit screen's events to its view model.
 */
fun interface CountDispatcher<T : ServiceContract> {
    fun dispatch(action: T)
}
