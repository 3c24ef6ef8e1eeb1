/*
 * Reacts to a change reported through ItemListener by refreshing the fragment's list. If the
 * fragment has no view, it marks the list for a later refresh instead.
 */
package lists

import app.diskcache.Identifiable
import app.diskcache.ItemListener
import com.ixnoto.components.fragments.listfragment.ListFragment

/**
 * Watches, for a ListFragment whose feed offline viewing keeps, what decides whether it is kept:
 * [kind] 1 the signed-in user's membership, 0 the offline cache being cleaned. Either change drops
 * the download state shown for the feed and loads it again.
 */
class MembershipObserver(private val fragment: ListFragment<*>, private val kind: Int) : ItemListener() {

    override fun onItemChanged(identifiable: Identifiable?) {
        // Only kind 0 resets the shown download state first.
        if (kind == 0) fragment.photoSource?.reset()
        // Without a view nothing can show a refresh now, so needsRefresh defers it.
        if (fragment.view != null) fragment.viewModel.refresh() else fragment.viewModel.needsRefresh = true
    }
}
