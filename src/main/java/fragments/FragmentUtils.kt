/*
 * Flattens a fragment tree into one list, depth first, each fragment before its children.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {

    /** Adds every fragment of [fragmentManager] to [fragments], each followed by its child fragments. */
    @JvmStatic
    fun collectFragments(fragments: MutableList<Fragment>, fragmentManager: FragmentManager) {
        for (fragment in fragmentManager.fragments) {
            fragments.add(fragment)
            // A fragment's child manager is read only once the fragment is added, because an
            // unattached fragment has none to give.
            if (fragment.isAdded) {
                collectFragments(fragments, fragment.childFragmentManager)
            }
        }
    }
}
