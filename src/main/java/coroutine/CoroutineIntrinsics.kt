/*
 * Helpers for starting a suspend block. createCoroutine returns a continuation that runs the block
 * with the receiver when resumed. intercepted returns a ContinuationImpl's intercepted form.
 */
package coroutine

import continuation.BaseContinuationImpl
import continuation.ContinuationImpl
import coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

open class CoroutineIntrinsics {
    companion object {
        @JvmStatic
        fun createCoroutine(completion: Continuation<Any?>, receiver: Any?, block: Function2<Any?, Continuation<Any?>?, Any?>): Continuation<*> {
            // A block that is itself a BaseContinuationImpl creates its own continuation. Others
            // get a wrapper, the context-free one only when the context is identical (===) to
            // EmptyCoroutineContext.
            return  if (block is BaseContinuationImpl) {
                (block as BaseContinuationImpl).create(receiver, completion)
            } else {
                val context = completion.context
                if (context === EmptyCoroutineContext) ContextlessSuspendLambda(completion, receiver, block) else ContextSuspendLambda(completion, context, block, receiver)
            }
        }

        @JvmStatic
        fun intercepted(c: Continuation<Any?>): Continuation<Any?> {
            // A continuation that is not a ContinuationImpl, or whose intercepted() gives null,
            // comes back unchanged.
            return (c as? ContinuationImpl)?.intercepted() ?: c
        }
    }
}
