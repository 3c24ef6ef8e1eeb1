/*
 * Hides the empty state only for kind 0, then asks the fragment's view model to load the sections
 * again. Every other kind only reloads.
 */
package discoverphotos

import android.view.View
import com.ixnoto.viewer.discover.photos.DiscoverPhotosFragment

/**
 * The discover page's retry after a failed load: [kind] 0 the empty state's button (which the loading then
 * replaces), 1 the snackbar's action (the sections loaded before stay shown).
 */
class RetryClickListener(private val fragment: DiscoverPhotosFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // If the fragment has no view or the layout has no empty_state_view, the safe calls skip
        // the hiding and the reload still runs.
        if (kind == 0) fragment.view?.findViewById<View>(com.ixnoto.viewer.R.id.empty_state_view)?.visibility = View.GONE
        fragment.getViewModel().itemsLoader.refresh()
    }
}
