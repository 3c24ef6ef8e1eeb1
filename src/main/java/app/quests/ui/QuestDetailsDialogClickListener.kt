/*
 * Handles the winner dialog's buttons on the quest details screen. Kind 0 closes the dialog and
 * starts the upload flow for the fragment's quest tag; any other kind only closes it.
 */
package app.quests.ui

import android.content.DialogInterface
import com.ixnoto.viewer.quests.QuestDetailsFragment
import launchers.UploadFlowLauncher

class QuestDetailsDialogClickListener(
    private val fragment: QuestDetailsFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val c1 = fragment
        when (kind) {
            0 -> { with(c1) {
                // Dismissing first keeps the dialog from staying over the upload flow's screen.
                winnerDialog?.dismiss()
                UploadFlowLauncher.start(requireActivity(), questTag, true)
            } }
            else -> { with(c1) {
                winnerDialog?.dismiss()
            } }
        }
    }
}
