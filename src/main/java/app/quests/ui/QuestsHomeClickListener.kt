/*
 * Handles a click according to mode. Mode 0 asks the fragment's view model to open the help desk,
 * and any other mode shows the environment dialog on the fragment's child fragment manager.
 */
package app.quests.ui

import android.view.View
import app.environment.AppEnvironmentDialogFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment

class QuestsHomeClickListener(
    val fragment: QuestsHomeFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.viewModel.openHelpDesk()
            }
            else -> {
                AppEnvironmentDialogFragment.newInstance(true)
                    .show(fragment.childFragmentManager, null)
            }
        }
    }

}
