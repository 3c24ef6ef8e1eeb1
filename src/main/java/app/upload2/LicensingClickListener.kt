/*
 * Handles clicks on the licensing details screen by actionId: back, category picker, location
 * picker, privacy screen, or continue. Continue first collects the form input, then walks every
 * upload, marking each missing required field in its requiredFieldsState and counting the uploads
 * that have at least one gap. Only when that count is zero does it dismiss the stored snackbar and
 * move on to the exclusivity step. Otherwise it shows a pluralized snackbar and keeps it in
 * fragment.backHandler, so a later passing check can dismiss it.
 */
package app.upload2

import android.os.Bundle
import android.view.View
import app.navigation.Dispatcher
import app.ui.messages.Snackbars
import app.utils.parcel.ParcelUtils
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.LocationSelectFragment
import com.ixnoto.viewer.upload.RequiredField
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment
import app.util.ScreenHelpers

internal class LicensingClickListener(private val fragment: LicensingUploadDetailsFragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
		when (actionId) {
			0 -> {
				fragment.activity?.onBackPressed()
			}
			1 -> {
				with(fragment) {
					// The category bundle is built from keywordsState's current value, and the
					// result returns under request code 2001.
					ParcelUtils.openActivityForResult(requireActivity(), ParcelUtils.createCategoryBundle(detailsViewModel.keywordsState.value as Int?), 2001)
				}
			}
			2 -> {
				with(fragment) {
					activity?.let { hostActivity ->
						Dispatcher.startActivityForResultHeadless(hostActivity, LocationSelectFragment::class.java, null, 2002)
						hostActivity.overridePendingTransition(R.anim.fragment_slide_from_bottom, R.anim.fragment_exit_to_bottom)
					}
				}
			}
			3 -> {
				// Passes the text currently in inputText into the privacy screen's arguments.
				ScreenHelpers.startPrivacyScreen(fragment.requireActivity(), ScreenHelpers.makePrivacyArgs(fragment.binding.inputText.text.toString()), 2003)
			}
			else -> {
				// Runs first so the current screen's edits are on the uploads before they are
				// checked.
				fragment.collectFormInput()
				// Count the uploads that still miss a required field and flag those fields
				var errorChecks = 0
				for (upload in fragment.uploadViewModel.uploadInfos) {
					var todoValue = false
					if (upload.title.isNullOrEmpty()) {
						todoValue = true
						upload.requiredFieldsState[RequiredField.TITLE] = true
					}
					// User-applied and auto-applied keywords both count toward the total, and a
					// null holder or list counts as zero.
					val keywordCount = (upload.keywords?.userApplied?.size ?: 0) + (upload.keywords?.autoApplied?.size ?: 0)
					if (keywordCount == 0) {
						todoValue = true
						upload.requiredFieldsState[RequiredField.KEYWORDS] = true
					}
					if (upload.photoCategory == PhotoCategory.UNKNOWN__) {
						todoValue = true
						upload.requiredFieldsState[RequiredField.CATEGORY] = true
					}
					if (upload.location == null) {
						todoValue = true
						upload.requiredFieldsState[RequiredField.LOCATION] = true
					}
					// An upload missing several fields still counts once. For example, two uploads
					// that each lack a title and a location give 2.
					if (todoValue) {
						errorChecks += 1
					}
				}
				// Flags are only ever set to true in this loop. The indicators are revealed, and
				// the current item's flags and the upload list are republished, whether or not
				// validation passed.
				fragment.binding.requiredFieldsView.setHideRequiredField(false)
				fragment.detailsViewModel.navigationState.value = fragment.detailsViewModel.curPhotoUploadItem.requiredFieldsState
				fragment.uploadViewModel.updatedUploadsSubject.value = fragment.uploadViewModel.uploadInfos
				if (errorChecks == 0) {
					fragment.backHandler?.dismiss()
					if (fragment.activity is UploadFlowActivity) {
						(fragment.activity as UploadFlowActivity).showFragment(ExclusivityFragment().apply { arguments = Bundle() })
					}
				} else {
					// errorChecks both selects the plural form and fills in the number shown in
					// the message.
					val validationMsg = fragment.resources.getQuantityString(R.plurals.missing_required_fields, errorChecks, errorChecks)
					fragment.backHandler = Snackbars.showWithIcon(fragment.binding.uploadSnackbarLayout, validationMsg)
					fragment.backHandler?.show()
				}
			}
		}
    }
}
