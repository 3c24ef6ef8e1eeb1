/*
 * Counterpart of ContextSuspendLambda built on RestrictedContinuationImpl. CoroutineIntrinsics
 * uses it when the completion's context is EmptyCoroutineContext.
 */
package coroutine

import continuation.RestrictedContinuationImpl
import coroutines.Continuation
import results.ResultUtils

class ContextlessSuspendLambda(
    completion: Continuation<Any?>?,
    @JvmField val receiver: Any?,
    @JvmField val block: (Any?, Continuation<Any?>?) -> Any?
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    @JvmField
    var label = 0

    /**
     * The first resume runs block(receiver, this) and the second returns the value it was resumed
     * with. A third throws, and a failed result is rethrown at either step.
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
