/*
 * Wraps a one-argument function so it can be registered as a LiveData Observer. Each received
 * value is passed straight to that function, and its return value is dropped. Equality and hashing
 * go through the wrapped function, so two wrappers around the same function count as one observer.
 */
package app.feed.images

import androidx.lifecycle.Observer
import app.viewer.callbacks.CallbackDispatcher
import blockedusers.BlockedUsersHandler
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer. Every kind behaves the same; the extra
// constructor parameters only tell the overloads apart.
class FunctionObserver(private val kind: Int, private val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

    constructor(function: CallbackDispatcher, b: Byte) : this(1, function)

    constructor(function: CallbackDispatcher) : this(0, function)

    constructor(function: CallbackDispatcher, b: Byte, b2: Byte) : this(8, function)

    constructor(function: CallbackDispatcher, b: Byte, s: Short) : this(22, function)

    constructor(function: CallbackDispatcher, b: Byte, i: Int) : this(17, function)

    constructor(function: CallbackDispatcher, b: Byte, c: Char) : this(16, function)

    constructor(function: CallbackDispatcher, b: Byte, z: Boolean) : this(5, function)

    constructor(function: CallbackDispatcher, c: Char) : this(2, function)

    constructor(function: CallbackDispatcher, c: Char, z: Boolean) : this(26, function)

    constructor(function: CallbackDispatcher, i: Int) : this(3, function)

    constructor(function: CallbackDispatcher, s: Short) : this(4, function)

    constructor(function: BlockedUsersHandler) : this(11, function)

    /** The licensing loading and photo handlers (kinds 18, 19) and the value handlers (21). */
    constructor(function: (Any?) -> Any?) : this(18, function)

    /**
     * Called by LiveData with each new value; the value, which may be null, goes to the function
     * unchanged.
     */
    override fun onChanged(o: Any?) {
        val currentFunction = function
        currentFunction(o)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter is equal when its delegate equals this one's,
     * whatever its kind; anything else is unequal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hashes the delegate, so wrappers that are equal also hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
