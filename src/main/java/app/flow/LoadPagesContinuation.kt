/*
 * On resume it stores the incoming result and re-enters PageLoader.loadPages with itself, so that
 * method can continue from the saved label and the L and J fields.
 */
package app.flow

import app.events.PageEvent
import kotlin.jvm.internal.Ref

// Holds the suspended state of PageLoader.loadPages
class LoadPagesContinuation(
    val `this$0`: PageLoader,
    completion: g9.c_2<Any?>?
) : i9.c_2(completion) {
    var `L$0`: PageLoader? = null

    var `L$1`: w9.A_2? = null

    var `L$2`: Ref.ObjectRef<Any?>? = null

    var `L$3`: Ref.ObjectRef<Any?>? = null

    var `L$4`: Ref.ObjectRef<Any?>? = null

    var `L$5`: Map<*, *>? = null

    var `L$6`: PageEvent? = null

    var `L$7`: PageRequest? = null

    var `J$0`: Long = 0

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of label while keeping the lower bits that record the step.
        label = label or Int.MIN_VALUE
        return PageLoader.loadPages(`this$0`, null, this)
    }
}
