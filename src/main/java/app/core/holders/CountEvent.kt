/*
 * Sealed, so OkClicked is the only case a when must cover.
 */
package app.core.holders

/**
 * What the user does on the device-limit screen.
 */
sealed class CountEvent : ServiceContract {
    object OkClicked : CountEvent()
}
