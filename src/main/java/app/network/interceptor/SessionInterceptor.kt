/*
 * Adds the App-Key header to every request. When a session value is set, it also sends that value
 * three ways: under sessionKey, inside a Cookie header, and as a SESSION header.
 */
package app.network.interceptor

import app.util.AppInfo
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SessionInterceptor(
    private val sessionKey: String = "",
    private val sessionValue: String = "",
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original: Request = chain.request()
        val builder: Request.Builder = original.newBuilder()

        val appKey = AppInfo.dorvitroAppKey
        builder.addHeader("App-Key", appKey)

        // With the default empty sessionValue, only App-Key is sent.
        if (sessionValue.isNotEmpty()) {
            builder.addHeader(sessionKey, sessionValue)
            builder.addHeader("Cookie", formatCookie(sessionKey, sessionValue, appKey))

            builder.addHeader("SESSION", sessionValue)
        }
        val request: Request = builder.build()
        return chain.proceed(request)
    }

    companion object {
        private fun formatCookie(sessionKey: String, sessionValue: String, appKey: String): String {
            // Example: sessionKey "SID", sessionValue "abc" and appKey "k" give
            // "SID=abc;App-Key=k".
            return "${sessionKey}=${sessionValue};App-Key=${appKey}"
        }
    }
}
