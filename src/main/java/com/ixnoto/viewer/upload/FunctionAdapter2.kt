package com.ixnoto.viewer.upload

/**
 * Wraps a single function for use as a mapper, a consumer or a predicate. Type does not change
 * behaviour; every branch calls the same function.
 */
class FunctionAdapter2(
    // Selects which callback body runs.
    @JvmField val type: Int,
    @JvmField val function: Function1<Any?, Any?>
) : H8.n_2<Any, D8.q_2<*>>, H8.f_2<Any?>, H8.o_2<Any> {

    override fun apply(o: Any): D8.q_2<*> {
        return when (type) {
            // The result is cast, so the function must return a D8.q_2, or the cast fails.
            0, 3, 4, 12, 21, 27 -> function.invoke(o) as D8.q_2<*>
            else -> function.invoke(o) as D8.q_2<*>
        }
    }

    override fun accept(o: Any?) {
        when (type) {
            1 -> function.invoke(o)
            5 -> function.invoke(o)
            6 -> function.invoke(o)
            14 -> function.invoke(o)
            15 -> function.invoke(o)
            16 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }

    override fun i(o: Any): Boolean {
        // The function must return a Boolean, or the cast fails.
        return function.invoke(o) as Boolean
    }
}
