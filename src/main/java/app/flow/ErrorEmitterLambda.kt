/*
 * Three-argument block taking a collector, a Throwable and a completion; it ignores the first two
 * and passes a RequestEvent built from the tracker to the loader's events through d, returning
 * Unit once that call finishes or the block resumes at label 1.
 */
package app.flow

import app.events.RequestEvent
import app.graphql.Tracker

class ErrorEmitterLambda(
    val `this$0`: PageLoader,
    val `$tracker`: Tracker,
    completion: g9.c_2<Any?>?
) : i9.j_2(3, completion), p9.a_2<z9.c_2<Any?>?, Throwable?, g9.c_2<Any?>?, Any?> {
    var label = 0

    override operator fun invoke(
        p1: z9.c_2<Any?>?,
        p2: Throwable?,
        p3: g9.c_2<Any?>?
    ): Any? {
        val lambda =
            ErrorEmitterLambda(`this$0`, `$tracker`, p3)
        return lambda.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        val suspended = h9.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                O0.a_2.s(result)
                val events = `this$0`.events
                val event = RequestEvent(`$tracker`)
                label = 1
                if (events.d(this, event) === suspended) return suspended
            }
            1 -> {
                O0.a_2.s(result)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
