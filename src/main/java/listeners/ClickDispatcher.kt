/*
 * Dispatches a view click to an action chosen by [kind]. Only kind 29 does anything.
 */
package listeners

import android.os.Bundle
import android.view.View
import com.ixnoto.viewer.quests.PulsepxEntranceBottomSheet
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet

/**
 * Click listener whose [kind] picks the action on [target]: 29 is the Pulse entrance sheet's
 * "view more", which closes that sheet and shows the quest's page in the view-more sheet.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            29 -> {
                val sheet = target as PulsepxEntranceBottomSheet
                // The url comes from the entrance sheet's arguments and is passed on unchanged. A
                // missing one becomes a null argument.
                val url = sheet.arguments?.getString(PulsepxEntranceBottomSheet.urlArgKey)
                val viewMore = PulsepxViewMoreBottomSheet()
                viewMore.arguments = Bundle().apply { putString(PulsepxViewMoreBottomSheet.urlArgKey, url) }
                // The new sheet is shown through the entrance sheet's parent manager before the
                // entrance sheet is dismissed. That way the manager is read while the sheet is
                // still attached.
                viewMore.show(sheet.parentFragmentManager, null)
                sheet.dismiss()
            }
        }
    }
}
