/*
 * Caches a lazily computed value as a property delegate; a later assignment replaces the cached
 * value only when it is non-null and passes the supplied predicate.
 */
package com.torlanix.base.config2

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ConfigDelegate<T>(
    private val lazyInitializer: Lazy<T>,
    private val additionalCondition: (value: T) -> Boolean = { true }
) : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    private val valueDelegate: Lazy<T> = lazyInitializer

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A set before the first read means the lazy is never touched; a null lazy result leaves
        // the cache empty.
        return value ?: valueDelegate.value.also {
            value = it
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Only non-null values that pass the extra condition replace the cached one
        if (value != null && additionalCondition.invoke(value)) {
            this.value = value
        }
    }
}
