/*
 * Wraps one function so it can serve as a Play services success listener, an RxJava consumer or a
 * ConsumerCallback, each forwarding its argument unchanged.
 */
package app.logout

import com.google.android.gms.tasks.OnSuccessListener
import util.function.ConsumerCallback

class Function1Adapter(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : OnSuccessListener<Any?>, io.reactivex.functions.Consumer<Any?>, ConsumerCallback {

    /**
     * Only apply returns the function's result; onSuccess and accept discard it.
     */
    override fun apply(p0: Any?): Any? {
        return function.invoke(p0)
    }

    override fun onSuccess(data: Any?) {
        function.invoke(data)
    }

    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
