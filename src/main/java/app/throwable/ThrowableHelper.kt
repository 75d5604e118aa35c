/*
 * Offers two overridable helpers: one attaches a suppressed exception through a reflectively found
 * Throwable.addSuppressed, and one creates a RandomProvider.
 */
package app.throwable

import app.random2.RandomProvider
import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableHelper {
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the call does nothing. Errors thrown by addSuppressed
        // itself, such as self-suppression, arrive wrapped in InvocationTargetException.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random {
        return RandomProvider()
    }

    // Reflective lookups of Throwable's suppressed-exception methods, resolved once.
    private object SuppressedMethods {
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }

        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find {
                it.name == "getSuppressed"
            }
    }
}
