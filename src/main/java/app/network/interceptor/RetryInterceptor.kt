/*
 * Sends each request down the rest of the chain, with at most three attempts when MAX_RETRY_COUNT
 * is 2. A socket timeout retries immediately. Other exceptions go through handleProtocolFailure
 * and handleRetryFailure, which wait one second before the next attempt. The final failure, or a
 * redirect-loop ProtocolException, is rethrown as NetworkException. Any response is returned
 * without retry whatever its status, and a 401 also fires a local unauthorized broadcast when
 * authorized is false.
 */
package app.network.interceptor

import android.content.Context
import app.util.AppInfo
import app.util.IntentUtil
import com.dorvitro.common.domain.error.DorvitroServerException
import com.dorvitro.common.domain.error.NetworkException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pridalio.android.toastappbase.log.BaseLog
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(
        private val context: Context?,
        private val authorized: Boolean,
        retryListener: RetryInterceptor.RetryListener?
) : Interceptor {

    interface RetryListener {
    }

    /**
     * Does nothing without a context; otherwise the broadcast goes through LocalBroadcastManager,
     * so only receivers registered with it in this process see it.
     */
    private fun sendUnauthorizedBroadcast(authorized: Boolean) {
        if (context != null) {
            if (!authorized) {
                val intent = IntentUtil.createIntent(
                        AppInfo.packageName +
                                ".action.COMMONERROR_HTTP_UNAUTHORIZED_ACTION"
                )
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    private fun handleProtocolFailure(tryCount: Int, url: HttpUrl, e: Exception) {
        prepareRetry()

        if (e is ProtocolException) {
            val message = e.message
            // OkHttp's too-many-redirects error is not retried: it ends the attempts at once, even
            // on the first try.
            if (message != null &&
                    (message.contains("Too many follow-up requests"))) {
                throw NetworkException(e.toString() + ".message, " + url + "}", e)
            }
        }
        handleRetryFailure(tryCount, url, e)
    }

    private fun handleRetryFailure(tryCount: Int, url: HttpUrl, e: Exception) {
        BaseLog.d(e)

        // With MAX_RETRY_COUNT 2, tries 0 and 1 sleep and loop again, and try 2 throws.
        if (tryCount >= MAX_RETRY_COUNT) {
            throw NetworkException(e.toString() + ".message, " + url + "}", e)
        }

        waitBeforeRetry()
    }

    private fun prepareRetry() {
        // No-op hook run before each retry.
    }

    private fun waitBeforeRetry() {
        try {
            val delayMillis: Long = 1000
            Thread.sleep(delayMillis)
        } catch (e: InterruptedException) {
            BaseLog.d(e)
            // Thread.sleep clears the interrupt flag when it throws, so the flag is set again here
            // for callers to see; the retry then proceeds without the rest of the delay.
            if (!Thread.currentThread().isInterrupted) {
                try {
                    Thread.currentThread().interrupt()
                } catch (e2: SecurityException) {
                    BaseLog.d(e2)
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val url = original.url

        if (LOCALHOST == url.host) {
            throw DorvitroServerException(
                    url.toString(),
                    String.format(Locale.US, "host invalid: %s", url),
                    401)
        }

        // Example: timeouts on tries 0 and 1 retry with no wait, and a third timeout on try 2
        // throws NetworkException naming the URL.
        for (tryCount in 0..MAX_RETRY_COUNT) {
            try {
                val response = chain.proceed(original)

                if (response.code == 401) {
                    sendUnauthorizedBroadcast(authorized)
                }

                return response
            } catch (e: SocketTimeoutException) {
                prepareRetry()
                if (tryCount >= MAX_RETRY_COUNT) {
                    throw NetworkException("SocketTimeoutException, $url",  e)
                }
            } catch (e: Exception) {
                handleProtocolFailure(tryCount, url, e)
            }
        }

        throw java.lang.IllegalStateException("ErrorInterceptor intercept() $url")
    }

    companion object {
        private val LOCALHOST = "localhost/"
        private val MAX_RETRY_COUNT = 2
    }
}
