/*
 * Opens a components demo screen for the tapped button of the demo list, chosen by [kind]. It goes
 * through ActivityNavigator with the list fragment's context and no arguments.
 */
package listeners

import android.view.View
import com.ixnoto.viewer.uicomponentstest.ComponentsListFragment
import com.ixnoto.viewer.uicomponentstest.DiscoverabilityComponentFragment
import com.ixnoto.viewer.uicomponentstest.UploadProgressComponentFragment
import navigation.ActivityNavigator

/**
 * A button of the admin components demo list ([fragment]): [kind] picks the demo it opens, in its
 * own screen, as the settings rows open theirs.
 */
class ComponentsClickListener(
    private val fragment: ComponentsListFragment,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 2 and 3 open the same screen with the same arguments, so nothing in the call tells the
     * two apart.
     */
    override fun onClick(view: View) {
        when (kind) {
            // The discoverability progress bar, for a member and for an ambassador.
            2, 3 -> ActivityNavigator.startFragment(
                fragment.requireContext(),
                DiscoverabilityComponentFragment::class.java,
                null
            )
            // The upload item's progress.
            10 -> ActivityNavigator.startFragment(
                fragment.requireContext(),
                UploadProgressComponentFragment::class.java,
                null
            )
            // Kinds 0, 1, 4-9 and 11: their demo screens are not in the sources, so the tap does nothing.
            else -> Unit
        }
    }
}
