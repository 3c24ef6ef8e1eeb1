/*
 * Runs a ListFragment retry. Kind 1 first dismisses the snackbar, then every kind refreshes the
 * view model.
 */
package lists

import android.view.View
import com.ixnoto.components.fragments.listfragment.ListFragment

/**
 * The retry buttons of a ListFragment, picked by [kind]: 0 the button of its error state, 1 the
 * action of its "no connection" snackbar. Both load the list again from its first page.
 */
class ListAction(private val fragment: ListFragment<*>, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> fragment.snackbar?.dismiss()
        }
        // The refresh runs for every kind, including kinds with no branch above.
        fragment.viewModel.refresh()
    }
}
