/*
 * Rewrites each outgoing request to carry the app key header, then passes it down the chain.
 */
package app.network.interceptor

import app.util.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app key header that every DAV call carries (the sync clients set it in
 * RetryAuthInterceptor).
 */
class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any App-key value already set rather than adding a second one.
        val request = chain.request().newBuilder()
            .header("App-key", AppInfo.dorvitroAppKey)
            .build()
        return chain.proceed(request)
    }
}
