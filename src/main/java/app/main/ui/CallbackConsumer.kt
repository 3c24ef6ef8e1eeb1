/*
 * Wraps one function as both a Consumer and a ConsumerCallback: accept discards the function's
 * result, while apply returns it cast to the type its index selects.
 */
package app.main.ui

import app.core.ImageSize
import reactive.MappedResult
import util.function.Consumer
import util.function.ConsumerCallback

class CallbackConsumer(
    val index: Int,
    val function: (Any?) -> Any?
) : Consumer, ConsumerCallback {
    override fun accept(value: Any?) {
        function(value)
    }

    // Index 22 yields an ImageSize, every other index a MappedResult.
    override fun apply(value: Any?): Any? {
        return if (index == 22) {
            function(value) as ImageSize?
        } else {
            function(value) as MappedResult?
        }
    }
}
