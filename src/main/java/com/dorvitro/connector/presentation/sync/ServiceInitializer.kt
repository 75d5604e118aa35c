/*
 * Initializes app-wide services from a context in a fixed order: AppUtil first, then the
 * preference and crypto libraries, then the API client settings.
 */
package com.dorvitro.connector.presentation.sync

import android.annotation.SuppressLint
import android.content.Context
import com.dorvitro.api.ApiClientSetting
import com.pridalio.android.toastappbase.crypto.BaseCrypto
import com.pridalio.android.toastappbase.preference.BasePreferences
import util.AppUtil

/**
 * The object holds no fields, so the lint suppression covers no stored context.
 */
@SuppressLint("StaticFieldLeak")
object ServiceInitializer {

    fun initialize(applicationContext: Context) {
        AppUtil.init(applicationContext) // 먼저 init 되어야 한다. Util 에서 사용한다.

        initLibraries(applicationContext)

        // If getInstance returns null, API client setup is skipped without any error.
        ApiClientSetting.getInstance()?.init(applicationContext)
    }

    //region dependency
    private fun initLibraries(context: Context) {
        BasePreferences.init(context)
        BaseCrypto.init(context)
    }
    //endregion

}
