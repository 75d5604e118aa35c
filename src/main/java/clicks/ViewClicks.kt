/*
 * Adapts a Kotlin lambda into the view's click listener, replacing any listener set before.
 */
package clicks

import android.view.View

/**
 * Sets the view's click listener.
 */
fun View.bindClick(listener: (View) -> Unit) {
    setOnClickListener { listener(it) }
}
