/*
 * Converts dp to pixels using the system's display metrics, and classifies a screen as a tablet by
 * its smallest width.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

object DisplayUtil {

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // The result is truncated toward zero, so 10 dp at density 2.625 gives 26.25, which
        // becomes 26.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics2).toInt()
    }

    @JvmStatic
    val displayMetrics2: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    /**
     * 태블릿 여부 판단
     */
    @JvmStatic
    fun isTablet(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        // A smallest width of 600 dp or more counts as a tablet, and a null context counts as not
        // a tablet.
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
