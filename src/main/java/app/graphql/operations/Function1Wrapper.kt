package app.graphql.operations

class Function1Wrapper(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : H8.n_2, H8.f_2 {
    override fun accept(p0: Any?) {
        // kind is never checked. Every call goes straight to the wrapped function.
        when (kind) {
            else -> function(p0)
        }
    }

    override fun apply(p0: Any): Any? {
        return when (kind) {
            else -> function(p0) as D8.q_2?
        }
    }
}
