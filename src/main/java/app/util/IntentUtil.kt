/*
 * Builds intents, opens a fixed web address, and picks PendingIntent flags by OS level. The
 * package name comes from AppInfo, so AppInfo.init must run first.
 */
package app.util

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.pridalio.android.toastappbase.log.BaseLog

object IntentUtil {

    @JvmStatic
    fun createIntent(action: String): Intent = Intent(action).apply {
        // An action starting with the app's package name is pinned to this app, so it is delivered
        // only here.
        if (action.startsWith(AppInfo.packageName)) {
            setPackage(AppInfo.packageName)
        }
    }

    @JvmStatic
    fun openUrl(activity: Activity): Boolean = try {
        // Returns false and logs instead of crashing when no installed activity can handle the
        // view intent.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(StringResIds.titleResId))))
        true
    } catch (e: ActivityNotFoundException) {
        BaseLog.e(e)
        false
    }

    @JvmStatic
    fun getPendingIntentFlags(mutable: Boolean): Int {
        val defaultFlag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        // On API 34 and above, the argument picks mutable with implicit intents allowed, or
        // immutable with update-current. Below API 34 it is always update-current with mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val mutableFlag = if (mutable) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            } else {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }
            return mutableFlag
        }
        return defaultFlag
    }
}
