/*
 * Answers questions about the running app, such as its package, variant, version, manifest
 * meta-data, debug flag and identifying strings, from an application context that init stores.
 * Every getter reads that shared context on each call, so init must run first. Until then, the
 * getters return empty strings, false or null instead of failing. Only the debug flag is computed
 * once, inside init. Meta-data lookups go through getMetaDataByKey, then getMetaData, then
 * loadMetaData.
 */
package app.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.pridalio.android.toastappbase.log.BaseLog

object AppInfo {

    private var context: Context? = null
    private var debuggable: Boolean? = null

    const val DORVITRO_APP_KEY = "DORVITRO_APP_KEY"

    const val CONNECTOR_PACKAGE_NAME = "com.dorvitro.connector"

    /**
     * True when the package name contains the connector name anywhere, so suffixed variants also
     * count.
     */
    @JvmStatic
    val isConnectorApp: Boolean
        get() = context?.packageName?.contains(CONNECTOR_PACKAGE_NAME) ?: false

    const val INTUNE_PACKAGE_NAME = "com.dorvitro.intune"

    @JvmStatic
    val isIntuneApp: Boolean
        get() = context?.packageName?.contains(INTUNE_PACKAGE_NAME) ?: false

    @JvmStatic
    val dorvitroAppKey: String
        get() = getMetaDataByKey(DORVITRO_APP_KEY)

    @JvmStatic
    val packageName: String
        get() = context?.packageName.orEmpty()

    /**
     * Intune is checked before connector, so a package name containing both yields
     * "mobile-intune".
     */
    private val clientType: String
        get() = when {
            isIntuneApp -> "mobile-intune"
            isConnectorApp -> "connector"
            else -> "mobile"
        }

    @JvmStatic
    val versionName: String?
        get() = try {
            // Flag 0 requests no extra package details, only the basic info that carries
            // versionName.
            context?.packageManager?.getPackageInfo(context?.packageName.orEmpty(), 0)?.versionName
        } catch (nnfe: PackageManager.NameNotFoundException) {
            BaseLog.w(nnfe)
            null
        }

    /**
     * Joins the client type, version, OS release and device model, as in
     * "connector/2.0|Android13|" followed by the model.
     */
    @JvmStatic
    val clientInfo: String
        get() = "$clientType/$versionName|Android${Build.VERSION.RELEASE}|${Build.MODEL}"

    /**
     * Reads the value cached by init, and is false before init has run.
     */
    @JvmStatic
    val isDebuggable: Boolean
        get() = debuggable ?: false

    val userAgentAppName: String
        get() {
            val appContext = context ?: return ""
            return try {
                val applicationInfo =
                    appContext.packageManager.getApplicationInfo(
                        appContext.packageName,
                        PackageManager.GET_META_DATA
                    )
                // Returns an empty string when the key is absent.
                applicationInfo.metaData.getString("USER_AGENT_APP_NAME", "")
            } catch (e: PackageManager.NameNotFoundException) {
                BaseLog.w(e)
                ""
            }
        }

    @JvmStatic
    val userAgent: String
        get() {
            val versionName = versionName
            return appName + "/" + versionName + "/" + "Android" + Build.VERSION.RELEASE + "/" + Build.MODEL
        }

    /**
     * Used only by userAgent, which otherwise reads the same version and build fields as
     * clientInfo.
     */
    private val appName: String
        get() = if (isConnectorApp) "D! Connector" else "Dorvitro"

    @JvmStatic
    fun init(applicationContext: Context?) {
        context = applicationContext
        // Must run after context is assigned, because checkDebuggable reads context.
        debuggable = checkDebuggable()
    }

    @JvmStatic
    fun getMetaDataByKey(key: String): String {
        return context?.let {
            getMetaData(it, key)
        }.orEmpty()
    }

    @JvmStatic
    fun getMetaData(applicationContext: Context, key: String): String {
        val data = loadMetaData(applicationContext)
        // A missing key yields an empty string, and stripQuotes then removes every double quote,
        // so a value stored as "\"abc\"" comes back as abc.
        val value = data.getString(key, "")
        return TextUtil2.stripQuotes(value)
    }

    /**
     * Returns Bundle.EMPTY when there is no context, no package info, or no meta-data, so callers
     * can always read from a bundle.
     */
    private fun loadMetaData(context: Context?): Bundle {
        context ?: return Bundle.EMPTY

        val applicationInfo = try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (nnfe: PackageManager.NameNotFoundException) {
            BaseLog.w(nnfe)
            return Bundle.EMPTY
        }

        return applicationInfo.metaData ?: return Bundle.EMPTY
    }

    private fun checkDebuggable(): Boolean {
        val ac = context ?: return false

        var result = false
        val pm = ac.packageManager
        val pkgName = ac.packageName
        try {
            val ai = pm.getApplicationInfo(pkgName, 0)
            // The mask tests one bit of the flags, and any other set bits do not affect the
            // result.
            result = ai.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: PackageManager.NameNotFoundException) {
            /*debuggable variable will remain false*/
        }

        return result
    }

    @JvmStatic
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, notExported: Boolean) {
        // From API 33, registering a receiver requires an explicit exported or not-exported flag.
        // Older releases take no flag, so notExported is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val flag =
                if (notExported) Context.RECEIVER_NOT_EXPORTED else Context.RECEIVER_EXPORTED
            context.registerReceiver(receiver, filter, flag)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

}
