/*
 * Button actions for the submit-to-quest sheet. Submit stores the checked topic on the target
 * QuestDetailsFragment and starts the upload flow, but only when the quest has a non-empty title.
 * Upgrade opens the membership upgrade screen. Both actions dismiss the sheet.
 */
package app.quests.ui

import app.util.ScreenHelpers
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment
import com.ixnoto.viewer.upload.UploadFlowActivity

fun SubmitQuestAction(fragment: SubmitToQuestBottomSheetDialogFragment) {
    val listener: UploadsLibraryRequest? = fragment.submitListener
    if (listener != null) {
        // The id of the checked radio button, or -1 when none is checked.
        val topicId = fragment.binding.topicsGroup.checkedRadioButtonId
        val questFragment = listener.target as QuestDetailsFragment
        val title = questFragment.quest?.title
        if (!title.isNullOrEmpty()) {
            questFragment.topicId = topicId
            // The licensing argument is true only when licensing is exactly true, so a null quest
            // or null flag passes false.
            UploadFlowActivity.start(questFragment, questFragment.quest?.licensing == true, true)
        }
    }
    // Runs whether or not there was a listener or a title, so the sheet always closes.
    fragment.dismissSheet()
}
fun UpgradeMembershipAction(fragment: SubmitToQuestBottomSheetDialogFragment) {
    fragment.dismissSheet()
    val context = fragment.requireContext()
    ScreenHelpers.openUpgradeMembership(context)
}
