/*
 * Adds an Accept-Language header to every outgoing request, set to the default locale's language
 * code read per request, such as "en".
 */
package app.network.interceptor

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        val acceptLanguage = Locale.getDefault().language
        builder.addHeader("Accept-Language", acceptLanguage)

        return chain.proceed(builder.build())
    }

    companion object {
    }
}
