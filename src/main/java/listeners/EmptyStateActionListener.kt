/*
 * Runs the empty state button's action for the page picked by [kind]. Only kind 5 is handled.
 */
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.util.ScreenHelpers

/**
 * The button of a page's empty state, by [kind]: 5 the liked photos page (RenviRioFragment, [target])
 * shown limited to a member without a membership: it opens the membership upgrade.
 */
class EmptyStateActionListener(private val kind: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Any Fragment works as the target here, since only its context is used to open the
            // upgrade.
            5 -> ScreenHelpers.openUpgradeMembership((target as Fragment).requireContext())
        }
    }
}
