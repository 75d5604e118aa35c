/*
 * Holds the login web view's screen state as an immutable value and lets callers derive changed
 * copies through a builder. A fresh state starts from newBuilder with defaults, and an existing
 * one is copied into a builder by toBuilder, changed through chained setters, then turned back
 * into a new state by build. No state is ever changed in place.
 */
package app.loginwebview

import com.dorvitro.common.account.presentation.login.webview.viewstate.ViewStateType
import presentation.ViewState

data class LoginWebViewViewState(
    val type: ViewStateType,
    val url: String?,
    val isShowLoading: Boolean,
    val sessionKey: String,
    val sessionValue: String,
    val throwable: Throwable?
) : ViewState {

    override fun toString(): String =
        "LoginWebViewViewState(type=$type, url=$url, isShowLoading=$isShowLoading, " +
                "sessionKey=$sessionKey, sessionValue=$sessionValue, throwable=$throwable)"

    /**
     * Copies all six fields, so any field the caller does not set keeps its current value in the
     * rebuilt state.
     */
    fun toBuilder(): Builder =
        Builder(type, url, isShowLoading, sessionKey, sessionValue, throwable)

    /**
     * The defaults are the INITIAL type, no url, not loading, empty session key and value, and no
     * throwable. The setters accept only non-null values, so url and throwable can be cleared only
     * through the constructor.
     */
    class Builder(
        private var type: ViewStateType = ViewStateType.INITIAL,
        private var url: String? = null,
        private var isShowLoading: Boolean = false,
        private var sessionKey: String = "",
        private var sessionValue: String = "",
        private var throwable: Throwable? = null
    ) {

        fun setType(type: ViewStateType) = apply { this.type = type }

        fun setUrl(url: String) = apply { this.url = url }

        fun setShowLoading(showLoading: Boolean) = apply { isShowLoading = showLoading }

        fun setSessionKey(sessionKey: String) = apply { this.sessionKey = sessionKey }

        fun setSessionValue(sessionValue: String) = apply { this.sessionValue = sessionValue }

        fun setThrowable(throwable: Throwable) = apply { this.throwable = throwable }

        fun build() = LoginWebViewViewState(
            type, url, isShowLoading, sessionKey, sessionValue, throwable
        )
    }

    companion object {

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
