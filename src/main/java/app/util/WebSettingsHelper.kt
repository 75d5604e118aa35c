/*
 * Applies one fixed set of WebView settings, turning off caching, enabling JavaScript and wide
 * viewport, loading images, and allowing compatible mixed content.
 */
package app.util

import android.webkit.WebSettings

/**
 * [android.webkit.WebSettings]에 일관된 기본값을 적용하는 헬퍼.
 */
object WebSettingsHelper {

    @JvmStatic
    fun applyDefaults(settings: WebSettings) {
        settings.apply {
            // LOAD_NO_CACHE means every load fetches from the network, never from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
