/*
 * Stamps two API-version headers on every request, each chosen by matching the request's encoded
 * URL path against fixed patterns. The main version depends on whether the path is a wiki or
 * boards endpoint. The mail version depends on whether it is the mail list or a single numeric
 * mail. Any exception during matching falls back to that header's default.
 */
package app.network.interceptor

import com.pridalio.android.toastappbase.log.BaseLog
import java.util.regex.Pattern
import okhttp3.Interceptor
import okhttp3.Response

class ApiVersionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val builder = original.newBuilder()

        val path = chain.request().url.encodedPath
        builder.addHeader("Dorvitro-Api-Version", resolveApiVersion(path))
        builder.addHeader("Dorvitro-Mail-Api-Version", resolveMailApiVersion(path))

        val request = builder.build()

        return chain.proceed(request)
    }

    companion object {
        /**
         * Each pattern is anchored with ^ and $, so find() succeeds only when the whole path
         * matches, not a prefix or substring.
         */
        private val BOARDS_PATTERN = Pattern.compile("^(/v2/mapi/board/boards)$")
        private val MAILS_PATTERN = Pattern.compile("^(/v2/mapi/mails)$")
        /**
         * Only digits are accepted as the id, so "/v2/mapi/mails/42" gets mail version "1.2" but
         * "/v2/mapi/mails/abc" gets "1.1".
         */
        private val MAIL_DETAIL_PATTERN = Pattern.compile("^(/v2/mapi/mails/([0-9]+))$")
        private val WIKIS_PATTERN = Pattern.compile("^(/v2/mapi/wikis(/.*)?)$")

        private fun resolveApiVersion(path: String): String {
            return try {
                when {
                    // Wikis are checked first: "/v2/mapi/wikis/12/pages" gives "1.1",
                    // "/v2/mapi/board/boards" gives "1.3", anything else "1.2".
                    WIKIS_PATTERN.matcher(path).find() -> "1.1"
                    BOARDS_PATTERN.matcher(path).find() -> "1.3"
                    else -> "1.2"
                }
            } catch (e: Exception) {
                BaseLog.i(e)
                "1.2"
            }
        }

        private fun resolveMailApiVersion(path: String): String {
            return try {
                when {
                    isMailPath(path) -> "1.2"
                    else -> "1.1"
                }
            } catch (e: Exception) {
                BaseLog.i(e)
                "1.1"
            }
        }

        private fun isMailPath(path: String): Boolean {
            return MAILS_PATTERN.matcher(path).find()
                    || MAIL_DETAIL_PATTERN.matcher(path).find()
        }
    }
}
