/*
 * Handles the view-more sheet's buttons. Kind 0 opens the sheet's url through the deep-link router
 * and then closes the sheet; any other kind only closes it.
 */
package app.quests.ui

import android.net.Uri
import android.view.View
import app.callbacks.CallbackAdapter
import app.core.DeepLinkRouter as Session
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet

class ViewMoreClickListener(
    private val sheet: PulsepxViewMoreBottomSheet,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val c = sheet
        when (kind) {
            0 -> { with(c) {
            // Routing starts before dismiss, while requireContext still has an attached context.
            Session(requireContext(), CallbackAdapter(10, this)).routeUri(Uri.parse(url), false)
            dismiss()
            } }
            else -> c.dismiss()
        }
    }
}
