/*
 * The contract a view implements: expose its root View and render each new count.
 */
package app.counter

import android.view.View

/**
 * The device-limit screen's view: its root and the count it shows.
 */
interface CountView {
    fun getRootView(): View

    fun onCountChanged(count: Int)
}
