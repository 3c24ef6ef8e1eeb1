/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer; every actionId forwards the value
 * unchanged.
 */
package app.upload.release

import io.reactivex.rxjava3.functions.Consumer

class ConsumerAdapter(private val actionId: Int,
                      private val function: (Any?) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        when (actionId) {
            else ->
                function(t)
        }
    }

}
