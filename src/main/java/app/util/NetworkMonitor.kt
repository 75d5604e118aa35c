/*
 * Reports whether the device has a usable network, through a static isConnected check backed by a
 * context that init stores. With no stored context, or no connectivity service, the answer is
 * false. From API 23 it inspects the transports of the active network. Older releases fall back to
 * the deprecated NetworkInfo of the active network. The lifecycle callback does nothing on any
 * event.
 */
package app.util

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject

class NetworkMonitor : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    companion object {
        private val networkSubject = PublishSubject.create<Boolean>()
        private val networkChangeSubject = PublishSubject.create<Boolean>()

        private var appContext: Context? = null

        /**
         * Must be called before isConnected, which returns false while no context is stored.
         */
        fun init(context: Context?) {
            appContext = context
        }

        @JvmStatic
        val isConnected: Boolean
            get() {
                val context = appContext
                if (context == null) {
                    return false
                }

                val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

                if (connectivityManager == null) {
                    return false
                }

                // API 23 (M) is the first release that offers activeNetwork and
                // NetworkCapabilities, so older devices take the legacy path.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasActiveTransport(connectivityManager)
                } else {
                    isLegacyNetworkConnected(connectivityManager)
                }
            }

        @TargetApi(23)
        private fun hasActiveTransport(connectivityManager: ConnectivityManager): Boolean {
            // The absence of either an active network or its capabilities means not connected.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            // Counts cellular, Wi-Fi, Ethernet and VPN as connected. An active network with only
            // some other transport reports false.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }

        @Suppress("DEPRECATION")
        private fun isLegacyNetworkConnected(connectivityManager: ConnectivityManager): Boolean {
            val activeNetwork = connectivityManager.activeNetworkInfo ?: return false
            // A network that is still connecting counts, as long as it is available.
            if (!activeNetwork.isAvailable || !activeNetwork.isConnectedOrConnecting) {
                return false
            }

            // On this path only Wi-Fi and mobile types count, so Ethernet reports false even
            // though the newer path accepts it.
            return activeNetwork.type == ConnectivityManager.TYPE_WIFI ||
                activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        }
    }
}
