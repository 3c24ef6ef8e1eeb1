/*
 * Runs as a no-argument lambda for a list screen whose load came back empty; only kind 3 does
 * anything.
 */
package emptystate

import com.ixnoto.components.fragments.listfragment.ListFragment

/**
 * A list screen's hook for a load that came back with no rows (ListFragment.emptyCallback): kind 3
 * (the likers list, UserListFragmentV2) shows the empty state that the screen gave its recycler view.
 */
class EmptyStateCallback(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The cast assumes target is a ListFragment for kind 3. Other kinds fall through the
            // when and do nothing.
            3 -> (target as ListFragment<*>).recyclerView.showErrorState()
        }
    }
}
