/*
 * Click handler for the release screen, where actionType chooses the effect: 0 is the next button,
 * 1 and 2 open a PDF picker, and anything else goes back. Next checks for photos that still need
 * model releases and asks the user to confirm before leaving them behind.
 */
package app.upload.release

import android.content.Intent
import android.view.View
import com.ixnoto.viewer.upload.release.ReleaseFragment
import dialogs.AlertDialogHelper
import com.ixnoto.viewer.R

class ReleaseFragmentClickListener(private val fragment: ReleaseFragment, private val actionType:Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // photos that passed the AI check but have no activated model release yet
                val havePendingAiPassedItems =
                    fragment.uploadViewModel.allPhotoUploadInfoList.filter {
                        // A photo with null modelReleases counts as pending through ?: true, and
                        // so does an empty list, since none() is true on empty.
                        it.isHumanAiPassed && (it.modelReleases?.none { release ->
                            release.status == PhotoReleaseStatus.ACTIVATED
                        } ?: true)
                    }.isNotEmpty()
                // Next stays disabled while the dialog is open. Confirm continues through action
                // 0, and cancel re-enables the button through action 1.
                if (havePendingAiPassedItems) {
                    fragment.binding.refreshHolder.nextButton.let {
                        it.isEnabled = false
                    }
                    AlertDialogHelper.showAlertDialog(
                        fragment.requireContext(),
                        fragment.getString(R.string.leaving_without_submitting),
                        fragment.getString(R.string.model_releases_not_submitted_continue),
                        onConfirm = ReleaseFragmentAction(fragment, 0),
                        onCancel = ReleaseFragmentAction(fragment, 1)
                    )
                } else {
                    fragment.onNextClicked()
                }
            }

            1 -> {
                Intent(Intent.ACTION_GET_CONTENT)
                    .apply {
                        type = "application/pdf"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    .also {
                        // The result goes to the activity's onActivityResult. Request codes 1 and
                        // 2 are the only thing that tells the two pickers apart.
                        fragment.requireActivity()
                            .startActivityForResult(it, 1)
                    }
            }

            2 -> {
                Intent(Intent.ACTION_GET_CONTENT)
                    .apply {
                        type = "application/pdf"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    .also {
                        fragment.requireActivity()
                            .startActivityForResult(it, 2)
                    }
            }

            else -> {
                // Any other code delegates to the activity's back handling.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
