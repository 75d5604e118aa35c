package app.compat

import app.throwable.ThrowableHelper

/**
 * [addSuppressedException]의 구현.
 * <p>
 *     [SdkVersionHolder.sdkVersion] < 19 가 된다면,
 *     부모 클래스의 동작을 따라간다.
 * </p>
 */
internal open class SuppressionCompat : ThrowableHelper() {
    
    /**
     * Treats an unknown SDK level as new enough, so on a plain JVM this always returns true.
     */
    private fun isSdkAtLeast(sdkVersion: Int): Boolean {
        // SDK 버전을 알 수 없으면 true
        SdkVersionHolder.sdkVersion?.let {
            return it >= sdkVersion
        }
        return true
    }
    
    override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        // addSuppressed is called directly only from API 19 or when the level is unknown; older
        // devices use the parent helper.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedException(cause, exception)
        }
    }
    
    /**
     * android.os.Build.VERSION.SDK_INT 를 리플렉션으로 읽는다. 읽을 수 없거나 0 이하이면 null.
     */
    private object SdkVersionHolder {

        @JvmField
        val sdkVersion: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").let {
                // Android Build.VERSION.SDK_INT
                it.get(null) as? Int
            }
        } catch (t: Throwable) {
            // Any reflection failure, including a missing class, leaves the level unknown.
            null
        }?.takeIf { it > 0 }

    }
}
