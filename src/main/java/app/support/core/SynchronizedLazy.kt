/*
 * Computes a value on first access and caches it, guarding initialization with double-checked
 * locking on the given lock object or, by default, on this instance. A volatile read serves the
 * fast path; on a miss the lock is taken and the cache is checked again before the initializer
 * runs. If the initializer throws, nothing is cached, so the next access tries again.
 */
package app.support.core

import java.io.Serializable

public class SynchronizedLazy<out T> constructor(initializer: () -> T, lockObject: Any? = null) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var cachedValue: Any? = UninitializedValue
    private val lock = lockObject ?: this

    private fun writeReplace(): Any = SerializedLazy(value)

    override val value: T
        get() {
            val _v1 = cachedValue
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = cachedValue
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // Serialization writes the computed value through writeReplace, so serializing
                    // forces initialization, while toString never does.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun toString(): String =
        if (cachedValue !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
