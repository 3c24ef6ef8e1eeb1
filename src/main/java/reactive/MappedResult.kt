package reactive

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/** A source of values of any type (one emitter for several result kinds). */
typealias MappedResult = ObservableSource<Any>

/** The observer a [MappedResult] emits to. */
typealias ValueEmitter = Observer<in Any>
