/*
 * Wraps a one-argument function as a lifecycle Observer and hands each delivered value to it.
 * Equality and hash code follow the wrapped function, so two adapters around the same function
 * compare equal.
 */
package app.explore2

import androidx.lifecycle.Observer
import app.albumphotos.ResultConsumer
import app.viewer.callbacks.CallbackDispatcher
import kotlin.jvm.internal.FunctionAdapter

/**
 * The secondary constructors fix caseIndex at 3, 5 or 9 by argument type, and the Byte argument
 * only selects 5.
 */
class ObserverAdapter(val caseIndex: Int, val function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {

  constructor(function: ResultConsumer) : this(3, function)

  constructor(function: ResultConsumer, marker: Byte) : this(5, function)

  constructor(function: CallbackDispatcher) : this(9, function)

  @Suppress("UNCHECKED_CAST")
  override fun onChanged(value: Any?) {
    (function as Function1<Any?, Any?>).invoke(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter can match, not just this class.
    if (other !is Observer<*> || other !is FunctionAdapter) return false
    return functionDelegate == other.functionDelegate
  }

  override fun hashCode(): Int = functionDelegate.hashCode()
}
