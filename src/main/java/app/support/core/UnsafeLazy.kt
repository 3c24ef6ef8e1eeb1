/*
 * Computes a value on first access and caches it without any locking, so concurrent first reads
 * may each run the initializer. If the initializer throws, nothing is cached and the next read
 * retries. Serialization writes the value and so forces it, while toString never does.
 */
package app.support.core

import java.io.Serializable

internal class UnsafeLazy<out T> constructor(initializer: () -> T) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var cachedValue: Any? = UninitializedValue

    private fun writeReplace(): Any = SerializedLazy(value)

    override val value: T
        get() {
            if (cachedValue === UninitializedValue) {
                val typedValue = initializer!!()
                cachedValue = typedValue
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun toString(): String =
        if (cachedValue !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
