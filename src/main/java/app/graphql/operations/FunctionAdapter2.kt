package app.graphql.operations

import com.ixnoto.viewer.profile.ProfileFragment

class FunctionAdapter2(
    private val kind: Int,
    private val function: (Any?) -> Any?,
) : H8.n_2<Any?>, H8.f_2<Any?, D8.q_2<*>> {
    /**
     * Only kind 21 takes the extra step. Every kind still calls function with t.
     */
    public override fun accept(t: Any?) {
        when (kind) {
            21 -> {
                // Reads ProfileFragment's companion before forwarding the value
                val profileCompanion = ProfileFragment.Companion
                function(t)
            }
            else -> function(t)
        }
    }

    public override fun apply(t: Any?): D8.q_2<*> {
        // The cast fails at run time if function returns something other than a D8.q_2.
        return function(t) as D8.q_2<*>
    }
}
