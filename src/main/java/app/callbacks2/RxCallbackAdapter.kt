package app.callbacks2

import android.graphics.Bitmap
import app.core.ImageSize
import io.reactivex.rxjava3.core.ObservableSource as q_2
import io.reactivex.rxjava3.functions.Consumer as f_2
import io.reactivex.rxjava3.functions.Function as n_2

class RxCallbackAdapter(val sorting: Int, val callback: (p0: Any?) -> Any?) : f_2<Any>, n_2<Any, Any> {

	/**
	 * The callback's return value is discarded here.
	 */
	override fun accept(p0: Any) {
		callback.invoke(p0)
	}

	override fun apply(p0: Any): Any {

		// sorting picks the cast applied to the callback result; a mismatched result throws
		// ClassCastException.
		return when (sorting) {
			5 -> {
				callback.invoke(p0) as ImageSize
			}
			6 -> {
				callback.invoke(p0) as q_2<*>
			}
			else -> {
				callback.invoke(p0) as Bitmap
			}
		}
	}
}
