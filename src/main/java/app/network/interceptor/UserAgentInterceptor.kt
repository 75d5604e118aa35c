/*
 * Replaces the User-Agent and Dorvitro-User-Agent headers on every request with values read from
 * AppInfo once, when the interceptor is built.
 */
package app.network.interceptor

import app.util.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor() : Interceptor {

    private val userAgent: String = AppInfo.userAgent
    private val clientUserAgent: String = AppInfo.clientInfo

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val builder = original.newBuilder()

        // Removing first leaves exactly one value, instead of appending a second header beside an
        // existing one.
        builder.removeHeader("User-Agent")
        builder.addHeader("User-Agent", userAgent)

        builder.removeHeader("Dorvitro-User-Agent")
        builder.addHeader("Dorvitro-User-Agent", clientUserAgent)

        return chain.proceed(builder.build())
    }

    companion object {
    }
}
