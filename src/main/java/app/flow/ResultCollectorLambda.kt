/*
 * Filters FlowEvents for a collector: each invoke builds a new instance holding the collector and
 * the event, and invokeSuspend then branches on the event type. Success events go to the
 * collector's b and yield false; error events read the tracker name and the error text without
 * using them and yield true; any other non-loading, non-idle event goes to b and yields true.
 * Labels 1 and 2 resume the success branch and the other-event branch after a suspension.
 */
package app.flow

import app.events.ErrorEvent
import app.events.FlowEvent
import app.events.IdleEvent
import app.events.LoadingEvent
import app.events.SuccessEvent
import app.graphql.Tracker
import java.util.Objects

class ResultCollectorLambda(
    val `$tracker`: Tracker,
    completion: g9.c_2<Any?>?
) : i9.j_2(3, completion), p9.a_2<z9.c_2<Any?>?, FlowEvent?, g9.c_2<Any?>?, Any?> {
    var label = 0

    var `L$0`: z9.c_2<Any?>? = null

    var `L$1`: FlowEvent? = null

    override operator fun invoke(p1: z9.c_2<Any?>?, event: FlowEvent?, p3: g9.c_2<Any?>?): Any? {
        val lambda = ResultCollectorLambda(`$tracker`, p3)
        val collector = p1
        lambda.`L$0` = collector
        lambda.`L$1` = event
        return lambda.invokeSuspend(Unit)
    }

    // Loading and idle events are not passed on to the collector
    override fun invokeSuspend(result: Any?): Any {
        val suspended = h9.a_2.COROUTINE_SUSPENDED
        val label = this.label
        // The returned Boolean is false for loading, idle and success events and true for error
        // and other events.
        var ret = false
        when (label) {
            0 -> {
                O0.a_2.s(result)
                val collector = `L$0`
                val event2 = `L$1`
                when (event2) {
                    is LoadingEvent,
                    is IdleEvent -> {

                    }
                    is SuccessEvent -> {
                        `L$0` = null
                        this.label = 1
                        // If b suspends, the resume arrives at label 1 and still returns false.
                        if (collector!!.b(event2, this) === suspended) {
                            return suspended
                        }
                    }
                    is ErrorEvent -> {
                        `$tracker`.name
                        Objects.toString(event2.error)
                        ret = true
                    }
                    else -> {
                        `L$0` = null
                        this.label = 2
                        if (collector!!.b(event2, this) === suspended) {
                            return suspended
                        }
                        ret = true
                    }
                }
            }
            1 -> {
                O0.a_2.s(result)
            }
            2 -> {
                O0.a_2.s(result)
                // A resume of the other-event branch reports true, the same as the direct path.
                ret = true
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return ret
    }
}
