/*
 * Shows or hides the soft keyboard for a view from any thread. When called off the main thread,
 * the work is posted to the view's queue so that the InputMethodManager call runs on the UI
 * thread.
 */
package app.util

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    private fun getInputMethodManager(context: Context): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        // Compares the calling thread's id with the main looper's thread. When they differ, the
        // work is posted and runs later, not before this method returns.
        if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
            getInputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            view.post { showKeyboardNow(view) }
        }
    }

    private fun showKeyboardNow(view: View) {
        getInputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
            // Uses the view's window token, so the view must be attached to a window for the hide
            // to take effect.
            getInputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            view.post { hideKeyboardNow(view) }
        }
    }

    private fun hideKeyboardNow(view: View) {
        getInputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
