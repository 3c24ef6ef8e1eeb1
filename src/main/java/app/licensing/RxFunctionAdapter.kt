/*
 * Adapts a Kotlin function to RxJava's Consumer and Function interfaces, so one wrapped function
 * can serve as a subscribe callback or a mapping step.
 */
package app.licensing

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function as ConsumerCallback
import io.reactivex.rxjava3.core.ObservableSource as MappedResult

// kind selects the result type the wrapped function yields when mapping
class RxFunctionAdapter(
    val kind: Int,
    val function: Function1<Any?, Any?>

) : Consumer<Any>, ConsumerCallback<Any, Any> {

    override fun accept(message: Any) {
        function.invoke(message)
    }

    override fun apply(t: Any): Any {
        return when (kind) {
            // Kinds 26 and 28 must yield an ObservableSource and every other kind a List, or the
            // cast throws. The accept method ignores kind.
            26, 28 -> function.invoke(t) as MappedResult<*>
            else -> function.invoke(t) as List<*>
        }
    }
}
