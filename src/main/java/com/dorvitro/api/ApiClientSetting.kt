/*
 * Holds header values for API requests in one lazily created, process-wide instance. getInstance
 * returns that instance, and init(context) must be called on it to fill the two user-agent fields,
 * which stay null until then. The accept-language value is taken from the default locale whenever
 * an instance is constructed, copies included.
 */
package com.dorvitro.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.util.AppInfo
import java.util.Locale

data class ApiClientSetting(
    var userAgent: String? = null,
    var dorvitroUserAgent: String? = null,
    var acceptLanguage: String? = null
) {
    init {
        // Always follows the device locale, whatever was passed in
        acceptLanguage = Locale.getDefault().toLanguageTag()
    }

    companion object {
        private const val KEY_USER_AGENT_APP_NAME = "USER_AGENT_APP_NAME"
        private const val KEY_USER_AGENT_APP_VERSION_NAME = "USER_AGENT_APP_VERSION_NAME"
        private const val VALUE_UNDEFINED = "undefined"

        private var instance: ApiClientSetting? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ApiClientSetting {
            return instance ?: ApiClientSetting().also {
                instance = it
            }
        }
    }

    fun init(context: Context) {
        try {
            val ai = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

            // A missing meta-data key yields "undefined". For example, name Foo and version 1.2 on
            // Android 14 with model X give Foo/1.2/Android.14/X.
            val appName = ai.metaData.getString(KEY_USER_AGENT_APP_NAME, VALUE_UNDEFINED)
            val appVersionName =
                ai.metaData.getString(KEY_USER_AGENT_APP_VERSION_NAME, VALUE_UNDEFINED)

            userAgent = String.format(
                "%s/%s/Android.%s/%s",
                appName,
                appVersionName,
                Build.VERSION.RELEASE,
                Build.MODEL
            )

            dorvitroUserAgent = AppInfo.clientInfo
        } catch (e: PackageManager.NameNotFoundException) {
            // When the package is not found, both user-agent fields keep their earlier values.
            e.printStackTrace()
        }
    }
}
