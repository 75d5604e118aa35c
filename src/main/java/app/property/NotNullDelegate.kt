/*
 * Backs a non-null property that starts unset: each read throws IllegalStateException naming the
 * property until the first write, and after that it returns the last value written.
 */
package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class NotNullDelegate<T : Any>() : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )

    override fun toString() =
        "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
