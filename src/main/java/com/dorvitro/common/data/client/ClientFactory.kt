/*
 * Builds configured OkHttp clients from an Options value, which a caller fills in directly or
 * through the nested Builder. The Options or the Builder first chooses the interceptor list,
 * timeouts, pool policy, redirect and retry flags, and cookie jar, and createClient then turns
 * them into one OkHttpClient. Clients whose policy is GLOBAL all reuse one connection pool held by
 * this object. setApplicationContext must run before any Options or Builder build that creates the
 * default list with error handling on, because that list passes the stored context to
 * RetryInterceptor.
 */
package com.dorvitro.common.data.client

import android.content.Context
import app.network.interceptor.AcceptLanguageInterceptor
import app.network.interceptor.ApiVersionInterceptor
import app.network.interceptor.RetryInterceptor
import app.network.interceptor.SessionInterceptor
import app.network.interceptor.UserAgentInterceptor
import app.util.AppInfo
import okhttp3.ConnectionPool
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object ClientFactory {

    /**
     * Read only when a RetryInterceptor is created; reading it before setApplicationContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context
    /**
     * Shared by every GLOBAL-policy client: it keeps at most 5 idle connections, each for up to 1
     * minute.
     */
    private val connectionPool = ConnectionPool(5, 1, TimeUnit.MINUTES)

    @JvmStatic
    fun createClient(options: Options): OkHttpClient {
        return createClientBuilder(options).build()
    }

    private fun createClientBuilder(options: Options): OkHttpClient.Builder {
        // Applies the Options to a fresh builder, so each client gets its own settings even when
        // it shares the pool.
        return OkHttpClient.Builder().apply {
            followRedirects(options.isFollowRedirect)

            readTimeout(options.readTimeoutOption.timeoutMillis, TimeUnit.MILLISECONDS)
            connectTimeout(options.connectionTimeoutOption.timeoutMillis, TimeUnit.MILLISECONDS)

            // DEFAULT reaches the else branch and leaves the pool that OkHttpClient.Builder
            // creates by default.
            when (options.connectionPoolPolicy) {
                ConnectionPoolPolicy.GLOBAL -> {
                    connectionPool(connectionPool)
                }

                ConnectionPoolPolicy.DISABLE -> {
                    // Zero idle connections with a 1 ns keep-alive means no idle connection is
                    // kept for reuse.
                    connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                }

                else -> {
                    // do nothing.
                }
            }

            retryOnConnectionFailure(options.isRetryOnConnectionFailure)

            // Added as application interceptors in list order, so the session, user-agent, version
            // and language headers are set before logging and retry run.
            options.interceptorList.forEach { interceptor ->
                addInterceptor(interceptor)
            }

            // A null jar leaves the builder's default cookie jar in place.
            options.cookieJar?.let { cookieJar ->
                cookieJar(cookieJar)
            }
        }
    }

    /**
     * Returns a mutable list so createInterceptorList can append a RetryInterceptor after the
     * logging interceptor.
     */
    private fun createDefaultInterceptors(sessionKey: String, sessionValue: String, needLogging: Boolean) = mutableListOf<Interceptor>(
            SessionInterceptor(sessionKey, sessionValue),
            UserAgentInterceptor(),
            ApiVersionInterceptor(),
            AcceptLanguageInterceptor()
    ).also {
        val logging = HttpLoggingInterceptor()
        // BASIC logging needs both a debuggable app and needLogging; if either is false, the
        // interceptor is still added but logs nothing.
        if (AppInfo.isDebuggable.not() || needLogging.not()) {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC)
        }
        it.add(logging)
    }

    /**
     * Returns a read-only copy; with needErrorHandling false it holds only the five default
     * interceptors.
     */
    private fun createInterceptorList(
            sessionKey: String,
            sessionValue: String,
            needLogging: Boolean,
            needErrorHandling: Boolean,
            ignoreUnauthorized: Boolean,
            connectionStatusInterface: RetryInterceptor.RetryListener?
    ) = createDefaultInterceptors(sessionKey, sessionValue, needLogging = needLogging).also {
        if (needErrorHandling) {
            // Last in the chain, so it wraps the call after the headers and logging have been
            // applied.
            it.add(RetryInterceptor(applicationContext, ignoreUnauthorized, connectionStatusInterface))
        }
    }.toList()


    @JvmStatic
    fun setApplicationContext(applicationContext: Context) {
        this.applicationContext = applicationContext
    }

    /**
     * The default interceptorList is computed when the Options is built, from the session, logging
     * and error-handling values. Passing an explicit list makes those values no longer affect the
     * interceptors.
     */
    data class Options(
            val sessionKey: String = "",
            val sessionValue: String = "",

            /** true이면 기본 인터셉터 목록에 RetryInterceptor가 추가된다 */
            val needErrorHandling: Boolean = true,

            /** RetryInterceptor에 전달된다 */
            val ignoreUnauthorized: Boolean = false,
            val readTimeoutOption: ReadTimeoutOption = ReadTimeoutOption.TIME_15_SEC,

            val connectionTimeoutOption: ConnectionTimeoutOption = ConnectionTimeoutOption.TIME_03_SEC,

            val connectionPoolPolicy: ConnectionPoolPolicy = ConnectionPoolPolicy.GLOBAL,
            val isFollowRedirect: Boolean = false,
            val isRetryOnConnectionFailure: Boolean = false,

            val isLogging: Boolean = true,

            val connectionStatusInterface: RetryInterceptor.RetryListener? = null,
            val cookieJar: CookieJar? = null,

            val interceptorList: List<Interceptor> = createInterceptorList(sessionKey, sessionValue, isLogging, needErrorHandling, ignoreUnauthorized, connectionStatusInterface)
    )

    enum class ReadTimeoutOption {
        TIME_15_SEC,
        TIME_30_SEC,
        TIME_60_SEC,
        TIME_90_SEC,
        TIME_300_SEC;

        /**
         * For example, TIME_15_SEC gives 15L * 1000L = 15000 ms, which createClientBuilder passes
         * with TimeUnit.MILLISECONDS.
         */
        val timeoutMillis
            get() = when (this) {
                TIME_15_SEC -> 15L * 1000L
                TIME_30_SEC -> 30L * 1000L
                TIME_60_SEC -> 60L * 1000L
                TIME_90_SEC -> 90L * 1000L
                TIME_300_SEC -> 300L * 1000L
            }
    }

    enum class ConnectionPoolPolicy {
        GLOBAL,
        DEFAULT,
        DISABLE;
    }

    enum class ConnectionTimeoutOption {
        TIME_03_SEC,
        TIME_30_SEC;

        /**
         * TIME_03_SEC gives 3000 ms, the connect timeout that Options uses by default.
         */
        val timeoutMillis
            get() = when (this) {
                TIME_03_SEC -> 3L * 1000L
                TIME_30_SEC -> 30L * 1000L
            }
    }

    /**
     * Starts from the same values as the Options defaults, but build always passes a null
     * connectionStatusInterface, so its RetryInterceptor gets no listener.
     */
    class Builder {
        private var sessionKey = ""
        private var sessionValue = ""
        private var needErrorHandling: Boolean = true
        private var ignoreUnauthorized: Boolean = false
        private var readTimeoutOption: ReadTimeoutOption = ReadTimeoutOption.TIME_15_SEC
        private var connectionTimeoutOption: ConnectionTimeoutOption = ConnectionTimeoutOption.TIME_03_SEC
        private var connectionPoolPolicy: ConnectionPoolPolicy = ConnectionPoolPolicy.GLOBAL
        private var followRedirect: Boolean = false
        private var retryOnConnectionFailure: Boolean = false
        private var logging: Boolean = true
        private var cookieJar: CookieJar? = null

        /**
         * Null means build creates the default list from the session, logging and error-handling
         * values held here.
         */
        private var interceptorList: List<Interceptor>? = null

        fun setSession(key: String, value: String) = apply {
            this.sessionKey = key
            this.sessionValue = value
        }

        fun setConnectionPoolPolicy(connectionPoolPolicy: ConnectionPoolPolicy) = apply {
            this.connectionPoolPolicy = connectionPoolPolicy
        }

        fun setIgnoreUnauthorized(ignoreUnauthorized: Boolean) = apply {
            this.ignoreUnauthorized = ignoreUnauthorized
        }

        fun setInterceptorList(interceptorList: List<Interceptor>) = apply {
            this.interceptorList = interceptorList
        }

        fun setFollowRedirect(followRedirect: Boolean) = apply {
            this.followRedirect = followRedirect
        }

        fun setReadTimeoutOption(readTimeoutOption: ReadTimeoutOption) = apply {
            this.readTimeoutOption = readTimeoutOption
        }

        /**
         * A list given through setInterceptorList is copied with toList, so later changes to the
         * caller's list do not reach the Options.
         */
        fun build() = Options(
                sessionKey = sessionKey,
                sessionValue = sessionValue,
                needErrorHandling = needErrorHandling,
                ignoreUnauthorized = ignoreUnauthorized,
                readTimeoutOption = readTimeoutOption,
                connectionTimeoutOption = connectionTimeoutOption,
                connectionPoolPolicy = connectionPoolPolicy,
                isLogging = logging,
                isFollowRedirect = followRedirect,
                isRetryOnConnectionFailure = retryOnConnectionFailure,
                connectionStatusInterface = null,
                cookieJar = cookieJar,
                interceptorList = interceptorList?.toList()
                        ?: createInterceptorList(sessionKey, sessionValue, logging, needErrorHandling, ignoreUnauthorized, null)
        )
    }
}
