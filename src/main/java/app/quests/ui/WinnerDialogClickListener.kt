/*
 * For index 0, opens the share intent for the dialog's quest; any other index dismisses the
 * dialog. requireContext throws if the dialog is not attached.
 */
package app.quests.ui

import android.view.View
import app.feed.images.ShareLinks
import com.ixnoto.viewer.quests.QuestWinnerDialog

class WinnerDialogClickListener(
    val dialog: QuestWinnerDialog,
    val index : Int) : View.OnClickListener {
    override fun onClick(v : View) {
        with(dialog) {
            when (index) {
                // A null questSlug is replaced with an empty string, so the intent builder always
                // receives a non-null value.
                0 -> startActivity(ShareLinks.questShareIntent(requireContext(), questSlug
                    ?: ""))
                else -> dismiss()
            }
        }
    }
}
