package app.quests.ui

import android.view.View
import app.navigation.Dispatcher
import com.ixnoto.viewer.PixelsExplainFragment
import com.ixnoto.viewer.quests.QuestsFragment

class QuestsClickListener(
    val fragment: QuestsFragment,
    val mode: Int
) : View.OnClickListener {

    /**
     * @param view the view that has been clicked
     */
    override fun onClick(view: View) {
        // Modes 0 and 1 both claim the reward; any other mode opens the pixels explanation.
        when (mode) {
            0 -> fragment.claimReward()
            1 -> fragment.claimReward()
            else -> {
                // No extra arguments or flags are passed.
                Dispatcher.startActivityWithFlags(
                    fragment.requireContext(),
                    PixelsExplainFragment::class.java,
                    null,
                    null
                )
            }
        }
    }

}
