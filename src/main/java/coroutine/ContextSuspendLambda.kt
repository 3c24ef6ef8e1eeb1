/*
 * Wraps a two-argument suspend block and its receiver as a continuation that carries a coroutine
 * context.
 */
package coroutine

import continuation.ContinuationImpl
import coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import results.ResultUtils

class ContextSuspendLambda(
    completion: Continuation<Any?>?,
    context: CoroutineContext,
    @JvmField val block: (Any?, Continuation<Any?>?) -> Any?,
    @JvmField val receiver: Any?
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    @JvmField
    var label = 0

    /**
     * Label moves 0 to 1 to 2. The first resume runs block(receiver, this), a later resume returns
     * its result, and any further resume throws. A failed result is rethrown before each step.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                ResultUtils.throwOnFailure(result)
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                ResultUtils.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
