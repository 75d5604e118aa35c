/*
 * Runs AppUtil.init with the application context through AndroidX App Startup, declaring no
 * dependencies so nothing must start before it.
 */
package com.dorvitro.common.utils.startup

import android.content.Context
import androidx.startup.Initializer
import util.AppUtil

/**
 * [AppUtil.init] for AppStartup
 */
class AppUtilInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        AppUtil.init(context.applicationContext)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
