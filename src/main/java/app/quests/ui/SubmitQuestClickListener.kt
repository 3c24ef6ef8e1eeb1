/*
 * Handles the buttons in the submit-to-quest sheet. Kind 0 sends the user to the non-auth screen,
 * and kind 1 checks membership quota before submitting. Other kinds start the uploads library for
 * the chosen topic. Kind 1 caches the membership on the fragment after one network fetch, so later
 * taps skip the request.
 */
package app.quests.ui

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Membership
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment
import com.ixnoto.viewer.quests.UploadsLibraryActivity

class SubmitQuestClickListener(
    private val fragment: SubmitToQuestBottomSheetDialogFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {
            0 -> { with(fragment) {
                            dismissSheet()
            // Passes 3 to the fragment's screen callback; nothing happens if that callback is
            // unset.
            openNonAuthScreen?.invoke(3)

        } }
            1 -> { with(fragment) {
                // Wrapped in a lambda so the action is only built if proceedIfQuotaAvailable
                // decides to call it.
                val q = { SubmitQuestAction(this) }
                    val membership = myMembership
                    if (membership != null) proceedIfQuotaAvailable(membership, q)
                    else {
                        // Disabling the button stops repeated taps from starting parallel
                        // requests; both the success and error callbacks enable it again.
                        view.setEnabled(false)
                        // Lazily create the shared API client
                        if (ApiClient.instance == null) {
                            // Double-checked locking creates at most one shared client even if two
                            // threads get here together.
                            synchronized(ApiClient::class.java) {
                                if (ApiClient.instance == null) {
                                    ApiClient.instance = ApiClient()
                                }
                            }
                        }
                        val apiClient = ApiClient.instance!!
                        // Adding the subscription to the fragment's disposables ties its lifetime
                        // to the fragment.
                        disposables.add(
                            apiClient.getUserSettings().subscribe(
                                CallbackWrapper(1) { result ->
                                    view.setEnabled(true)
                                    // Caching the membership makes the next tap take the fast path
                                    // above.
                                    myMembership = result as Membership
                                    proceedIfQuotaAvailable(result, q)
                                },
                                CallbackWrapper(28) { view.setEnabled(true) }
                            )
                        )
                    }
            } }
            else -> { with(fragment) {
              uploadsLibraryRequest?.run {
            // The checked radio button's view id becomes the topic id stored on the details
            // fragment; it is -1 if nothing is checked.
            val questId = (binding.radioGroup as RadioGroup).getCheckedRadioButtonId()
            // Throws if the request was not created by a QuestDetailsFragment.
            val questDetailsFragment = (this.fragment as QuestDetailsFragment)
            val questName = questDetailsFragment.quest?.title
            // Without a quest title, no activity starts, but the sheet still closes.
            if (!questName.isNullOrEmpty()) {
            questDetailsFragment.topicId = questId
            val activity = questDetailsFragment.activity
            // Started from the activity, so the result reaches the activity's onActivityResult
            // with request code 3861.
            activity?.startActivityForResult(
            Intent(activity, UploadsLibraryActivity::class.java).apply {
            putExtra("UploadsLibraryActivity.KEY_QUEST_ID", questDetailsFragment.questId)
            putExtra("UploadsLibraryActivity.KEY_TITLE", questDetailsFragment.quest?.title)
            putExtra("UploadsLibraryActivity.KEY_LICENSING", questDetailsFragment.quest?.licensing ?: false)
            },
            3861
            )
            }
            }
            // Runs even when there is no uploads-library request, so this button always closes the
            // sheet.
            dismiss()
            } }
        }
    }
}
