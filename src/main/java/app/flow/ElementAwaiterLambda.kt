/*
 * Waits on a RefreshTask held in a shared Ref: the first pass reads the Ref, casts it and calls
 * RefreshTask.await, returning the COROUTINE_SUSPENDED marker if that call does, and finishes with
 * Unit either directly or when resumed at label 1.
 */
package app.flow

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class ElementAwaiterLambda(
    val `$refElement`: Ref.ObjectRef<Any?>,
    completion: g9.c_2<Any?>?
) : i9.j_2(2, completion), Function2<w9.A_2?, g9.c_2<Any?>?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: g9.c_2<*>): g9.c_2<Unit> {
        return ElementAwaiterLambda(`$refElement`, completion as g9.c_2<Any?>) as g9.c_2<Unit>
    }

    override operator fun invoke(p1: w9.A_2?, p2: g9.c_2<Any?>?): Any? {
        return (this.create(p1, p2 as g9.c_2<*>) as ElementAwaiterLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        val suspended = h9.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                O0.a_2.s(result)
                // The Ref must already hold a RefreshTask when this runs; null throws here and any
                // other type fails the cast below.
                val refValue = `$refElement`.element!!
                val element = refValue as RefreshTask
                label = 1
                if (RefreshTask.await(element, this) === suspended) return suspended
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
