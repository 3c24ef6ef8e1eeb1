package app.gallery

import D8.q_2
import H8.f_2
import H8.n_2

class FunctionConsumer(val mode: Int, val function: (Any?) -> Any?) : n_2, f_2 {
    override fun accept(obj: Any?) {
        function(obj)
    }

    // Mode 6 yields a Pair, every other mode a q_2
    override fun apply(obj: Any?): Any? = when (mode) {
        // The cast is unchecked for generics, so a non-Pair result throws ClassCastException here.
        6 -> function(obj) as Pair<*, *>?
        else -> function(obj) as q_2?
    }
}
