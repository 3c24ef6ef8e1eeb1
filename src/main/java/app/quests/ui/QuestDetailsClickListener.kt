/*
 * Handles taps on the quest details screen: back, share, submit, or more options, chosen by kind.
 * The submit path either sends advertising quests through the deep-link router or opens a
 * submission bottom sheet. That sheet receives the fragment's uploads-library request, which it
 * later uses to return to this fragment.
 */
package app.quests.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.core.DeepLinkRouter as Session
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment
import handlers.SessionCallback
import app.feed.images.ShareLinks

class QuestDetailsClickListener(
    private val fragment: QuestDetailsFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val c1 = fragment
        when (kind) {
            0 -> { with(c1) {
                activity?.onBackPressed()
            } }
            1 -> { with(c1) {
                // A missing quest shares with an empty slug rather than skipping the share.
                startActivity(ShareLinks.questShareIntent(requireContext(), quest?.slug ?: ""))
            } }
            2 -> { with(c1) {
                // Nothing happens when the quest has not loaded yet.
                quest?.let { quest ->
                    if (quest.isAdvertisingType()) {
                        Session(requireContext(), SessionCallback(1, this)).routeUri(Uri.parse(quest.advertisingUrl), false)
                    } else {
                        SubmitToQuestBottomSheetDialogFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable(SubmitToQuestBottomSheetDialogFragment.KEY_QUEST, quest)
                            }
                            // The sheet's own listener later casts this request's fragment back to
                            // QuestDetailsFragment, so that cast depends on this hand-over.
                            uploadsLibraryRequest = c1.uploadsLibraryRequest
                        }.show(childFragmentManager, "SubmitToQuestBottomSheetDialogFragment")
                    }
                }
            } }
            else -> { with(c1) {
                // Every kind other than 0, 1 and 2 opens the additional options sheet.
                getAdditionalOptionsSheet().show()
            } }
        }
    }
}
