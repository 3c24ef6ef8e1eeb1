/*
 * Wraps a Kotlin callback as an RxJava Consumer and Function. Accept forwards the value and drops
 * the result, while apply casts the result according to sorting.
 */
package app.callbacks2

import android.graphics.Bitmap
import app.core.ImageSize
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class RxCallbackAdapter(val sorting: Int, val callback: (p0: Any?) -> Any?) : Consumer<Any>, Function<Any, Any> {

	override fun accept(p0: Any) {
		callback.invoke(p0)
	}

	override fun apply(p0: Any): Any {

		// Sorting 5 expects an ImageSize, 6 an ObservableSource and any other value a Bitmap, and
		// a mismatched result throws a ClassCastException.
		return when (sorting) {
			5 -> {
				callback.invoke(p0) as ImageSize
			}
			6 -> {
				callback.invoke(p0) as ObservableSource<*>
			}
			else -> {
				callback.invoke(p0) as Bitmap
			}
		}
	}
}
