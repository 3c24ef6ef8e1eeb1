package app.graphql.operations

import com.ixnoto.viewer.profile.ProfileFragment
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class FunctionAdapter2(
    private val kind: Int,
    private val function: (Any?) -> Any?,
) : Consumer<Any>, Function<Any, ObservableSource<*>> {
    /**
     * Only kind 21 takes the extra step. Every kind still calls function with t.
     */
    public override fun accept(t: Any) {
        when (kind) {
            21 -> {
                // Reads ProfileFragment's companion before forwarding the value
                val profileCompanion = ProfileFragment.Companion
                function(t)
            }
            else -> function(t)
        }
    }

    public override fun apply(t: Any): ObservableSource<*> {
        // The cast fails at run time if function returns something other than an ObservableSource.
        return function(t) as ObservableSource<*>
    }
}
