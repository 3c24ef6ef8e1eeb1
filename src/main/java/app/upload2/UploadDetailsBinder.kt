/*
 * Routes a single value of any type to one part of the licensing upload details screen, using the
 * caseId fixed at construction. Each case casts the value to the type it expects, so a value of
 * another type fails with a cast exception. Most cases only write into views of the fragment's
 * binding. The location, keyword and selection cases also change the current upload item on the
 * details view model, and the location and keyword cases save it through the upload view model.
 * Cases 2 and 3 drop results meant for other items, and case 15 calls collectFormInput before
 * switching items.
 */
package app.upload2

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import compat.ContextColorHelper
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.RequiredField
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import keywords.KeywordsHolder as DetailItem
import keywords.Keyword

class UploadDetailsBinder(val fragment: LicensingUploadDetailsFragment, val caseId: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseId) {
        1 -> {
            // The photo count is read from photoUploadItems on every call and set before the
            // progress animation starts, so the bar always uses the current total.
            val progress = it as Int
            (fragment.binding.discoverabilityLayout.allPhotoView as DiscoverabilityAllPhotoView).setPhotoNum(fragment.uploadViewModel.photoUploadItems.size)
            (fragment.binding.discoverabilityLayout.allPhotoView as DiscoverabilityAllPhotoView).animateProgress(progress)
        }
        2 -> {
            val data = it as Pair<Int, DetailItem?>
            // Results arrive tagged with an item id. A result for id 7 while the current item is
            // id 3 is dropped instead of overwriting the state shown for item 3.
            if(data.first == fragment.detailsViewModel.curPhotoUploadItem.id) {
                fragment.detailsViewModel.dataState.setValue(data.second)
            }
        }
        3 -> {
            val data = it as Pair<Int, String?>
            if(data.first == fragment.detailsViewModel.curPhotoUploadItem.id) {
                fragment.detailsViewModel.uploadState.setValue(data.second)
            }
        }
        0 -> {
            fragment.binding.photoCarousel.updateItem(it as PhotoUploadInfo2)
        }
        4 -> {

            // Each field is looked up on its own. A field missing from the map reads as null and
            // takes the same branch as false.
            val requiredFieldsState = it as Map<RequiredField, Boolean>
            if (requiredFieldsState[RequiredField.TITLE] == true) {
                fragment.binding.titleInput.setErrorState(false)
            } else {
                // Clear the title error: restore the normal color and hide the error text
                val titleInput = fragment.binding.titleInput
                titleInput.isErrorShown = false
                val inputBinding = titleInput.binding
                val normalColor = titleInput.normalColor
                (inputBinding.titleTextView as TextView).setTextColor(normalColor)
                (inputBinding.editText as AppCompatEditText).backgroundTintList = ColorStateList.valueOf(normalColor)
                (inputBinding.errorTextView as TextView).visibility = View.INVISIBLE
            }
            if (requiredFieldsState[RequiredField.KEYWORDS] == true) {
                fragment.binding.addKeywordsView.showErrorHint()
            } else {
                fragment.binding.addKeywordsView.showNormalHint()
            }
            if (requiredFieldsState[RequiredField.CATEGORY] == true) {
                fragment.binding.categoryLabel.setTextColor(ContextColorHelper.getColor(fragment.requireContext(), R.color.charcoal))
            } else {
                fragment.binding.categoryLabel.setTextColor(ContextColorHelper.getColor(fragment.requireContext(), R.color.night))
            }
            if (requiredFieldsState[RequiredField.LOCATION] == true) {
                fragment.binding.locationLabel.setTextColor(ContextColorHelper.getColor(fragment.requireContext(), R.color.charcoal))
            } else {
                fragment.binding.locationLabel.setTextColor(ContextColorHelper.getColor(fragment.requireContext(), R.color.night))
            }
        }
        5 -> {
            val description = (it as String)
            fragment.binding.descriptionInput.setContent(description)
        }
        6 -> {
            val categoryId = it as Int
            fragment.binding.categoryText.setText(DiscoverItemV2.fromCategoryId(categoryId).title)
        }
        7 -> {
            val mature = it as Boolean
            fragment.binding.matureSwitch.setChecked(mature)
        }
        8 -> {
            val location = it as Location?
            fragment.binding.photoLocation.visibility = if (location != null) View.VISIBLE else View.GONE

            // The point-of-interest row needs a location that has locationText. A location with an
            // address but null locationText shows only the address row.
            fragment.binding.photoPoi.visibility = if (location?.locationText != null) View.VISIBLE else View.GONE
            // A non-null location is written onto the current item and saved, and only after the
            // save is its location requirement set to false and the label reset to night. A null
            // location only hides both rows and leaves the item unchanged.
            if (location != null) {
                fragment.binding.photoLocation.text = location.address
                fragment.binding.photoPoi.text = location.locationText
                fragment.detailsViewModel.curPhotoUploadItem.location = location
                fragment.uploadViewModel.savePhotoUploadItem(fragment.detailsViewModel.curPhotoUploadItem)
                fragment.detailsViewModel.curPhotoUploadItem.requiredFieldsState[RequiredField.LOCATION] = false
                fragment.binding.locationLabel.setTextColor(ContextColorHelper.getColor(fragment.requireContext(), R.color.night))
            }
        }
        9 -> {
            // A null holder, or a null list inside it, becomes an empty list, so each of the three
            // setters always receives a list.
            val ai_results = it as DetailItem?
            val userApplied = ai_results?.userApplied ?: mutableListOf<Keyword>()
            fragment.binding.addKeywordsView.setUserAppliedData(userApplied)
            val autoApplied = ai_results?.autoApplied ?: mutableListOf<Keyword>()
            fragment.binding.addKeywordsView.setAISuggestedAutoApplied(autoApplied)
            val suggested = ai_results?.suggested ?: mutableListOf<Keyword>()
            fragment.binding.addKeywordsView.setAISuggested(suggested)
        }
        10 -> {
            val item = it as DetailItem
            fragment.detailsViewModel.curPhotoUploadItem.keywords = item
            fragment.uploadViewModel.savePhotoUploadItem(fragment.detailsViewModel.curPhotoUploadItem)
            // Only user-applied and auto-applied keywords count here. For example, 0 user, 0 auto
            // and 5 suggested leaves the requirement as it was, while 1 user-applied keyword
            // clears it and restores the normal hint. This flag changes after the item has been
            // saved.
            if (item.userApplied.size + item.autoApplied.size != 0) {
                fragment.detailsViewModel.curPhotoUploadItem.requiredFieldsState[RequiredField.KEYWORDS] = false
                fragment.binding.addKeywordsView.showNormalHint()
            }
        }
        11 -> {
            val filename = it as String
            fragment.binding.fileNameText.setText(filename)
        }
        12 -> {
            //exif toggle
            val toEnable = it as Boolean
            (fragment.binding.exifLayout.exifSwitch as SwitchCompat).setChecked(toEnable)
            (fragment.binding.exifLayout.exifDataEditGroup as Group).visibility = if (toEnable) View.VISIBLE else View.GONE
        }
        13 -> {
            //exif data
            val data = it as ExifData?
            (fragment.binding.exifLayout.cameraInput as TextInputField).setContent(data?.camera)
            (fragment.binding.exifLayout.lensInput as TextInputField).setContent(data?.lens)
            (fragment.binding.exifLayout.focalLengthInput as TextInputField).setContent(data?.focalLength)
            (fragment.binding.exifLayout.shutterSpeedInput as TextInputField).setContent(data?.shutterSpeed)
            (fragment.binding.exifLayout.apertureInput as TextInputField).setContent(data?.aperture)
            (fragment.binding.exifLayout.isoInput as TextInputField).setContent(data?.iso)
        }
        14 -> {
            val shouldNext = it as Boolean
            fragment.pushStateToLiveData()
        }
        15 -> {
            val selectedIdx = it as Int
            // Form input is collected while the old item is still current. Then the item at
            // selectedIdx becomes current, its state is pushed, and the carousel and selectedIndex
            // follow. An index outside photoUploadItems throws before the current item is
            // switched.
            fragment.collectFormInput()
            val newPhotoUploadItem = fragment.uploadViewModel.photoUploadItems[selectedIdx]
            fragment.detailsViewModel.curPhotoUploadItem = newPhotoUploadItem
            fragment.pushStateToLiveData()
            fragment.binding.photoCarousel.curPhotoUploadItem = fragment.detailsViewModel.curPhotoUploadItem
            fragment.uploadViewModel.selectedIndex = selectedIdx
        }
        16 -> {
            val photoTitle = it as String
            fragment.binding.titleInput.setContent(photoTitle)
        }
        else -> {
            // Any caseId not handled above, including negative values and values over 16, expects
            // the full list of upload items and replaces the carousel content.
            val items = it as List<PhotoUploadInfo2>
            fragment.binding.photoCarousel.setItems(items)
        }
        }
    }
}
