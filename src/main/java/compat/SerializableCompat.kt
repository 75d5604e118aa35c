/*
 * Fetches an Intent's Serializable extra typed to a requested class.
 */
package compat

import android.content.Intent
import java.io.Serializable

/**
 * Reads a Serializable extra of a given class; null when it is absent or of another class.
 */
object SerializableCompat {
    @JvmStatic
    fun <T : Serializable> getSerializable(intent: Intent, key: String, clazz: Class<T>): T? {
        @Suppress("DEPRECATION")
        val value = intent.getSerializableExtra(key)
        // isInstance is false for null, so a missing extra also gives null instead of a failed
        // cast.
        return if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}
