/*
 * Builds Glide request holders that choose a placeholder and a resource class from a MIME type,
 * then load drawable resources, URIs or URLs with a cache signature. For URIs and URLs, the
 * signature is a millisecond time stored in a shared map under the encrypted URL. The first load
 * of a URL stores the current time, and later loads reuse it, so they keep the same cache key. A
 * failed load whose model is a String stamps a new time for that URL.
 */
package com.dorvitro.common.utils

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.module.LibraryGlideModule
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.ObjectKey
import app.util.MimeTypeUtils
import resources.PlaceholderResIds

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.webkit.URLUtil

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.pridalio.android.toastappbase.crypto.BaseCrypto
import com.pridalio.android.toastappbase.log.BaseLog

import java.security.GeneralSecurityException
import java.security.ProviderException

object ImageLoaderUtil : LibraryGlideModule() {
    /**
     * Keys are the encrypted URL, or the raw URL if encryption throws. A stored time stays until
     * onLoadFailed overwrites it, and every holder shares this map.
     */
    private val loadTimestamps: MutableMap<String, Long> = HashMap()

    /**
     * MimeTypeUtils splits the string into type and subtype. The result is SVG only when the type
     * is "image" and the subtype contains "svg": image/svg+xml gives SVG, while image/png,
     * text/svg or a string without both parts gives DEFAULT.
     */
    private fun supportType(mimeType: String): SupportType {
        val mMimeType = MimeTypeUtils.getMimeType(mimeType) ?: ""
        val mMimeSubtype = MimeTypeUtils.getMimeSubtype(mimeType) ?: ""
        if (mMimeType.isEmpty() || mMimeSubtype.isEmpty()) {
            return SupportType.DEFAULT
        }
        return when (mMimeType) {
            "image" -> {
                if (mMimeSubtype.contains("svg")){
                    SupportType.SVG
                } else {
                    SupportType.DEFAULT
                }
            }
            else -> SupportType.DEFAULT
        }
    }

    @JvmStatic
    fun createDefault(context: Context): GlideRequestHolder {
        return createForMimeType(context)
    }

    @JvmStatic
    fun createForMimeType(
        context: Context,
        mimeType: String = ""
    ): GlideRequestHolder {
        return create(context, SupportType.SVG == supportType(mimeType))
    }

    @JvmStatic
    fun create(context: Context, isSvg: Boolean): GlideRequestHolder {
        // The SVG branch asks Glide for PictureDrawable with the SVG placeholder. Every other case
        // asks for a plain Drawable with the default placeholder.
        return if (isSvg) {
            var options = RequestOptions.placeholderOf(PlaceholderResIds.svgPlaceholder)
            GlideRequestHolder(Glide.with(context).applyDefaultRequestOptions(options), PictureDrawable::class.java)
        } else {
            var options = RequestOptions.placeholderOf(PlaceholderResIds.defaultPlaceholder)
            GlideRequestHolder(Glide.with(context).applyDefaultRequestOptions(options))
        }
    }

    private enum class SupportType {
        SVG, DEFAULT
    }

    /**
     * Wraps one RequestManager. Each load call starts a new builder, attaches the shared listener
     * and applies a signature.
     */
    class GlideRequestHolder {
        private val requestManager: RequestManager

        private var resourceClass: Class<*>? = null

        /**
         * When a resource class is set (PictureDrawable for SVG), the builder comes from
         * as(resourceClass) and is cast to Drawable. PictureDrawable is a Drawable, so that case
         * fits the cast. Without a class, it falls back to asDrawable().
         */
        @Suppress("UNCHECKED_CAST")
        private fun builder(): RequestBuilder<Drawable> =
            resourceClass?.let { requestManager.`as`(it) as RequestBuilder<Drawable> } ?: requestManager.asDrawable()

        /**
         * Both callbacks return false, so Glide still applies its normal error and placeholder
         * handling and delivers resources to the target.
         */
        private val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // A model that isn't a String, such as a Uri or GlideUrl, leaves the stored
                // timestamp unchanged.
                val url = model as? String ?: return false
                // getOrPut inserts the current time for a URL not yet seen, so the key exists
                // before the overwrite below.
                val lastModifiedTime = getLoadTimestamp(url)
                if (lastModifiedTime == -1L) {
                    return false
                }
                // This uses the same encryption as getLoadTimestamp, so it hits the same key. The
                // next load reading that key gets a new signature and skips the older cached
                // entry.
                val key = encrypt2(model as String)
                loadTimestamps[key] = System.currentTimeMillis()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }

        /**
         * Runs the primary constructor first, so requestManager is assigned before resourceClass.
         */
        @SuppressLint("CheckResult")
        constructor(requestManager: RequestManager, resourceClass: Class<*>) : this(requestManager) {
            // Every load from this holder takes a new builder of this resource class.
            this.resourceClass = resourceClass
        }

        constructor(requestManager: RequestManager) {
            this.requestManager = requestManager
        }

        /**
         * Falls back to the plain URL when BaseCrypto throws a GeneralSecurityException or
         * ProviderException. In that case the error is only logged, and a key is still returned.
         */
        private fun encrypt2(url: String): String {
            var result = url
            try {
                result = BaseCrypto.get().encrypt(url)
            } catch (e: GeneralSecurityException) {
                BaseLog.i(e)
            } catch (e: ProviderException) {
                BaseLog.i(e)
            }
            return result
        }

        /**
         * The first call for a URL stores and returns the current time; later calls return the
         * stored value. For example, a first load at 1000 returns 1000, and loading again at 5000
         * still returns 1000, so Glide's cache key is unchanged.
         */
        private fun getLoadTimestamp(url: String): Long {
            return loadTimestamps.getOrPut(encrypt2(url)) { System.currentTimeMillis() }
        }

        /**
         * The signature is the resource id itself, so the timestamp map is not involved and the
         * same id always shares one cache entry.
         */
        fun loadResource(@DrawableRes resourceId: Int): RequestBuilder<Drawable> {
            return builder().load(resourceId)
                .addListener(listener)
                .apply(
                    RequestOptions.signatureOf(ObjectKey(resourceId.toString()))
                )
        }

        fun loadUri(uri: Uri): RequestBuilder<Drawable> {
            val lastModifiedTime = getLoadTimestamp(uri.toString())
            // A localhost host only logs a warning; the load still goes ahead.
            if ("localhost" == uri.host) {
                BaseLog.w("ImageLoaderUtil: invalid localhost url")
            }
            return builder().load(uri)
                .addListener(listener)
                .apply(
                    RequestOptions.signatureOf(
                        ObjectKey(lastModifiedTime.toString())
                    )
                )
        }

        fun loadUrl(url: String, header: Map<String, String>): RequestBuilder<Drawable> {
            val mUrl =
                if (URLUtil.isValidUrl(url)) url else "https://localhost/"
            val lastModifiedTime = getLoadTimestamp(mUrl)
            if ("localhost" == Uri.parse(mUrl).host) {
                BaseLog.w("ImageLoaderUtil: invalid localhost url")
            }
            // Headers reach the request through the GlideUrl header lambda, which returns the
            // given map. Only the stored time is added as the signature.
            return builder().load(GlideUrl(mUrl) { header })
                .addListener(listener)
                .apply(
                    RequestOptions.signatureOf(ObjectKey(lastModifiedTime.toString()))
                )
        }

    }
}
