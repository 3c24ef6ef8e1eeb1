/*
 * Routes location results into the choose-location fragment's adapter. Kind chooses the input
 * shape: 0 expects a plain list, and any other kind expects a loading StateResult.
 */
package app.licensing

import app.ui.messages.Snackbars
import com.ixnoto.core.models.LocationNode
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.ChooseLocationFragment

// kind 0 takes a location list, any other kind a loading result
class ChooseLocationCallback(
    private val fragment: ChooseLocationFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            // A null list fails on the non-null assertion instead of clearing the adapter.
            0 -> fragment.locationAdapter.updateItems((it as List<LocationNode>?)!!)
            else -> {
                val result = it as StateResult<*>
                when (result.state) {
                    StateResult.State.SUCCESS -> {
                        // A success whose extra is null leaves the adapter's items unchanged.
                        val locations = result.extra as List<LocationNode>?
                        if (locations != null) {
                            fragment.locationAdapter.updateItems(locations)
                        }
                    }
                    // An error shows a generic snackbar on the fragment's root view, and any other
                    // state, such as loading, does nothing.
                    StateResult.State.ERROR -> Snackbars.make(
                        fragment.binding!!.root,
                        Snackbars.getString(R.string.error_generic),
                        -1
                    ).show()
                    else -> {}
                }
            }
        }
    }
}
