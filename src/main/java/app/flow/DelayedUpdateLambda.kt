/*
 * Runs one deferred page update as a resumable step machine: the first pass hands the loader's
 * delayMillis and itself to w9.C_2.b, and once that call finishes, directly or on resume, it calls
 * PageLoader.updatePages with three Ref holders shared with the creator, so updatePages sees
 * whatever those holders contain at that moment.
 */
package app.flow

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class DelayedUpdateLambda(
    val `this$0`: PageLoader,
    val `$firstRef`: Ref.ObjectRef<Any?>,
    val `$secondRef`: Ref.ObjectRef<Any?>,
    val `$thirdRef`: Ref.ObjectRef<Any?>,
    completion: g9.c_2<Any?>?
) : i9.j_2(2, completion), Function2<w9.A_2?, g9.c_2<Any?>?, Any?> {
    /**
     * 0 means not started and 1 means resumed after the wait; any other value throws.
     */
    var label = 0

    override fun create(value: Any?, completion: g9.c_2<*>): g9.c_2<Unit> {
        return DelayedUpdateLambda(
            `this$0`,
            `$firstRef`,
            `$secondRef`,
            `$thirdRef`,
            completion as g9.c_2<Any?>
        ) as g9.c_2<Unit>
    }

    override operator fun invoke(p1: w9.A_2?, p2: g9.c_2<Any?>?): Any? {
        // Each invoke runs a fresh copy, so label starts at 0 on every call.
        return (this.create(p1, p2 as g9.c_2<*>) as DelayedUpdateLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        val suspended = h9.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                O0.a_2.s(result)
                val delayMillis = `this$0`.delayMillis
                label = 1
                if (w9.C_2.b(delayMillis, this) === suspended) return suspended
            }
            1 -> {
                O0.a_2.s(result)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        PageLoader.updatePages(`$firstRef`, `$secondRef`, `$thirdRef`)
        return Unit
    }
}
