/*
 * Shows the per-photo details form of the licensing upload flow and keeps it in step with the
 * upload list shared by the activity. The fragment-scoped details view model holds the item being
 * edited (curPhotoUploadItem) and one LiveData per form field. pushStateToLiveData copies the item
 * into those LiveData, their observers fill the views, and the text, switch and keyword listeners
 * write edits back into the LiveData. Edits reach the item itself through collectFormInput, the
 * picker results in onActivityResult and UploadDetailsBinder, so collectFormInput runs before the
 * current item changes or the screen is left.
 */
package com.ixnoto.viewer.upload.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.update.BackPressHandler
import categories.categoryIdFromIntent
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.ixnoto.viewer.upload.RequiredField
import app.util.ScreenHelpers
import common.categoryFromId
import common.idFromCategory
import common.nameFromPrivacy
import common.privacyFromName
import compat.ContextColorHelper
import app.binding.FragmentDetailsBinding
import com.google.android.material.snackbar.Snackbar
import locations.locationResult
import ui.applyRoundedBackground
import app.upload2.PhotoUploadViewModel
import app.upload2.UploadDetailsBinder
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment

class LicensingUploadDetailsFragment :
    BaseViewTrackingFragment(),
    BackPressHandler {

    /**
     * Snackbar that onBackPressed dismisses when one is set; null means none is showing.
     */
    var backHandler: Snackbar? = null

    /**
     * Set in onCreateView, so any access before the view exists throws.
     */
    lateinit var binding: FragmentDetailsBinding

    /**
     * Activity-scoped, so it holds the upload list and subjects shared with the other screens of
     * the flow.
     */
    val uploadViewModel: PhotoUploadViewModel2 by activityViewModels()

    /**
     * Fragment-scoped: holds curPhotoUploadItem and the per-field LiveData, and survives
     * configuration changes along with the fragment.
     */
    val detailsViewModel: PhotoUploadViewModel by viewModels()

    override fun getEventExtras(): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            // The session id sent with tracking events is read from searchQuery.
            put("licensingSessionId", uploadViewModel.searchQuery)
        }
    }

    override fun getEventParams(): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            // The source label depends only on isDestroyed: true gives "LicensingBridge", false
            // gives "LicensingAIScan".
            put(
                "source", if (uploadViewModel.isDestroyed) {
                    "LicensingBridge"
                } else {
                    "LicensingAIScan"
                }
            )
            put("view", "GridView")
            put("numberOfPhotos", uploadViewModel.uploadInfos.size)
            // Only uploads whose result already carries a photo contribute an id, so with 3
            // uploads of which 1 has finished, numberOfPhotos is 3 while photoIds has one entry.
            put(
                "photoIds",
                uploadViewModel.uploadInfos.mapNotNull { it.photoUploadResult?.photo?.id }
            )
        }

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle?): LicensingUploadDetailsFragment {
            return LicensingUploadDetailsFragment().apply {
                // A null bundle leaves the fragment's arguments unset instead of assigning null.
                if (arguments != null) {
                    this.arguments = arguments
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container.
        binding = FragmentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Pushes the data of the current upload item
    // to the input state LiveData in the details view model
    fun pushStateToLiveData() {
        // Each setValue below dispatches to its observer in onViewCreated, which updates the
        // matching view; setValue must run on the main thread.
        val data = detailsViewModel.curPhotoUploadItem

        // The LiveData names do not match their contents: uploadState holds the title, titleState
        // the description, dataState the keywords.
        detailsViewModel.uploadState.setValue(data.title)
        detailsViewModel.titleState.setValue(data.description)
        detailsViewModel.dataState.setValue(data.keywords)
        // The category is stored as an id; the observer treats null or -1 as no category chosen.
        detailsViewModel.keywordsState.setValue(data.photoCategory.idFromCategory())
        // categoryState carries the NSFW flag.
        detailsViewModel.categoryState.setValue(data.nsfw)

        // Location
        detailsViewModel.locationState.setValue(data.location)
        // Licensed to
        detailsViewModel.errorState.setValue(data.licensingPrivacy.nameFromPrivacy())
        // Exif data
        detailsViewModel.loadingState.setValue(data.exifIncluded)
        detailsViewModel.resultState.setValue(data.exifData)

        // Pushed last; its observer reloads the carousel, which then reflects the item's
        // required-field flags.
        detailsViewModel.navigationState.setValue(data.requiredFieldsState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set background
        requireContext().applyRoundedBackground(
            binding.toolbar, 8f
        )

        requireContext().applyRoundedBackground(
            binding.progressIndicator.progressContainer as ConstraintLayout, 8f
        )

        // Set toolbar
        binding.toolbar.apply {
            // Both format arguments are fixed numbers, not values computed from the uploads.
            title =
                String.format(getString(R.string.licensing_review_details), 3, 4)
            setOnMenuItemClickListener {
                if (it.itemId == R.id.menu_next) {
                    // Saves the visible fields into the current item before leaving; the
                    // navigation happens only if the host is an UploadFlowActivity, yet the click
                    // counts as handled either way.
                    collectFormInput()
                    (activity as? UploadFlowActivity)?.showFragment(ExclusivityFragment.newInstance(Bundle()))
                    true
                } else {
                    false
                }
            }

            setNavigationOnClickListener {
                // Sends the toolbar arrow through the activity's back dispatcher, the same path as
                // a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.carousel.apply {
            setTitle(getString(R.string.co_licensing_flow_sidebar_contributors))
            setDescription(getString(R.string.co_post_mvp_sidebar_description))
            setLicensingFlow(uploadViewModel.isLicensing)
            // Switching carousel items first collects the fields into the previous item, then
            // replaces the current item and pushes its stored values into the fields.
            setOnCurPositionChangedListener { pos ->
                if (uploadViewModel.uploadInfos[pos] !== detailsViewModel.curPhotoUploadItem) {
                    collectFormInput()
                }
                // pos must be a valid index into uploadInfos, or this throws.
                detailsViewModel.curPhotoUploadItem = uploadViewModel.uploadInfos[pos]
                // Push state from curPhotoUploadItem
                pushStateToLiveData()
            }
        }

        // If saved instance is null, first time loading, else no need to reload.
        if (savedInstanceState == null) {
            // Editing starts at the item whose index equals pendingCount, so with 5 uploads and
            // pendingCount 2 the third item opens; pendingCount must be below the list size.
            detailsViewModel.curPhotoUploadItem =
                uploadViewModel.uploadInfos[uploadViewModel.pendingCount]
            // Initial state: push the state to livedata to initialize the UI
            pushStateToLiveData()
        }

        // Show all uploads in the carousel and select the current one
        binding.carousel.setDataAndSelect(
            uploadViewModel.uploadInfos,
            detailsViewModel.curPhotoUploadItem
        )

        // Set up progress indicator
        binding.progressIndicator.apply {
            // A missing count is shown as 0 progress.
            progressView.let {
                (it as DiscoverabilityAllPhotoView).setPhotoNum(
                    uploadViewModel.uploadInfos.size
                )
                (it as DiscoverabilityAllPhotoView).updateProgress(
                    uploadViewModel.countSubject.value ?: 0
                )
            }
            doneButton.let {
                (it as AppCompatButton).text = getString(R.string.done)
            }
        }

        binding.exifContainer.apply {
            headerText.text = getString(R.string.camera_info)
        }

        // Set up title input
        binding.titleInput.apply {
            setInfoClickListener {
                // The info icon of the title field opens LicensingWebViewActivity.
                requireActivity().startActivity(
                    Intent(activity, LicensingWebViewActivity::class.java),
                )
            }

            // Observe EditText inputs
            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The title goes only into the LiveData here; the item's title field is
                    // written later by collectFormInput.
                    detailsViewModel.uploadState.setValue(s.toString())
                    uploadViewModel.notifyUploadChanged(detailsViewModel.curPhotoUploadItem)
                    // Typing a title clears the item's TITLE required flag, and
                    // notifyUploadChanged lets the shared model react to the edit.
                    detailsViewModel.curPhotoUploadItem.requiredFieldsState[RequiredField.TITLE] = false
                }
            })
        }

        binding.descriptionInput.apply {
            // Observe EditText inputs
            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Unlike the title, a description edit neither notifies the shared model nor
                    // touches any required flag.
                    detailsViewModel.titleState.setValue(s.toString())
                }
            })
        }

        binding.keywordsView.apply {
            setKeywordsChangeListener {
                detailsViewModel.dataState.setValue(it)
                uploadViewModel.notifyUploadChanged(detailsViewModel.curPhotoUploadItem)
                // Any keyword change clears the KEYWORDS required flag, even if the list becomes
                // empty.
                detailsViewModel.curPhotoUploadItem.requiredFieldsState[RequiredField.KEYWORDS] = false
                // The edited keywords are kept on the current photo.
                UploadDetailsBinder(this@LicensingUploadDetailsFragment, 10)(it)
            }
        }

        // User click listeners
        binding.categoryRow.setOnClickListener {
            // Request codes 2001 (category), 2002 (location) and 2003 (privacy) are matched in
            // onActivityResult.
            startActivityForResult(
                Intent(
                    activity, PhotoCategoryActivity::class.java
                ), 2001
            )
        }

        binding.locationRow.setOnClickListener {
            startActivityForResult(
                Intent(
                    activity, LicensingLocationSearchActivity::class.java
                ), 2002
            )
        }

        binding.privacyRow.setOnClickListener {
            startActivityForResult(
                Intent(
                    activity, PhotoPrivacyActivity::class.java
                ), 2003
            )
        }

        (binding.progressIndicator.doneButton as AppCompatButton).setOnClickListener {
            // Same save-then-navigate sequence as the toolbar's next item.
            collectFormInput()
            (activity as? UploadFlowActivity)?.showFragment(ExclusivityFragment.newInstance(Bundle()))
        }

        // Handles Exif checked change
        (binding.exifContainer.exifSwitch as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            detailsViewModel.loadingState.setValue(isChecked)
        }

        // Observe view model state
        detailsViewModel.uploadState.observe(viewLifecycleOwner) { title ->
            if (binding.titleInput.content != title) {
                // Skips the write when the field already shows the value, such as a value that
                // came from the field's own text watcher.
                binding.titleInput.content = title
            }
        }

        detailsViewModel.titleState.observe(viewLifecycleOwner) { description ->
            if (binding.descriptionInput.content != description) {
                binding.descriptionInput.content = description
            }
        }

        // keywordsState carries the category id; null and -1 both show the row as unselected.
        detailsViewModel.keywordsState.observe(viewLifecycleOwner) { categoryId ->
            binding.categoryRow.isSelected = categoryId != null && categoryId != -1
        }

        // A null flag leaves the NSFW switch off.
        detailsViewModel.categoryState.observe(viewLifecycleOwner) { nsfw ->
            binding.nsfwSwitch.isChecked = nsfw == true
        }

        // The row is marked selected whenever any location is set.
        detailsViewModel.locationState.observe(viewLifecycleOwner) { location ->
            binding.locationRow.isSelected = location != null
        }
        // The picked location is kept on the current photo and shown under its row.
        detailsViewModel.locationState.observe(viewLifecycleOwner, UploadDetailsBinder(this, 8)::invoke)

        detailsViewModel.dataState.observe(viewLifecycleOwner) { keywords ->
            binding.keywordsView.setKeywords(keywords)
        }

        // errorState carries the display name of the chosen privacy, shown as plain text.
        detailsViewModel.errorState.observe(viewLifecycleOwner) { privacyName ->
            binding.privacyText.text = privacyName
        }

        // CompoundButton only notifies its listener when the checked state changes, so the write
        // back from the exif switch listener stops after one round.
        detailsViewModel.loadingState.observe(viewLifecycleOwner) { included ->
            (binding.exifContainer.exifSwitch as SwitchCompat).isChecked = included == true
        }

        // Populate Exif Data UI
        detailsViewModel.resultState.observe(viewLifecycleOwner) { exif ->
            exif?.let {
                // Only the six text fields are filled; width and height stay on the stored exif
                // data and are reused by collectFormInput.
                binding.exifContainer.apply {
                    (cameraInput as TextInputField).content = it.camera
                    (lensInput as TextInputField).content = it.lens
                    (isoInput as TextInputField).content = it.iso
                    (focalLengthInput as TextInputField).content = it.focalLength
                    (apertureInput as TextInputField).content = it.aperture
                    (shutterSpeedInput as TextInputField).content = it.shutterSpeed
                }
            }
            // A null exif clears all six fields, so a previous photo's camera data is not left
            // showing.
            if (exif == null) {
                binding.exifContainer.apply {
                    (cameraInput as TextInputField).content = ""
                    (lensInput as TextInputField).content = ""
                    (isoInput as TextInputField).content = ""
                    (focalLengthInput as TextInputField).content = ""
                    (apertureInput as TextInputField).content = ""
                    (shutterSpeedInput as TextInputField).content = ""
                }
            }
        }

        // A new photo reloads the carousel and the photo total while keeping the current item
        // selected.
        uploadViewModel.photoAddedSubject.observe(viewLifecycleOwner) {
            binding.carousel.setDataAndSelect(
                uploadViewModel.uploadInfos,
                detailsViewModel.curPhotoUploadItem
            )
            (binding.progressIndicator.progressView as DiscoverabilityAllPhotoView).setPhotoNum(
                uploadViewModel.uploadInfos.size
            )
        }

        // Same refresh as for added photos, after removals.
        uploadViewModel.removedUploadsSubject.observe(viewLifecycleOwner) {
            binding.carousel.setDataAndSelect(
                uploadViewModel.uploadInfos,
                detailsViewModel.curPhotoUploadItem
            )
            (binding.progressIndicator.progressView as DiscoverabilityAllPhotoView).setPhotoNum(
                uploadViewModel.uploadInfos.size
            )
        }

        // Updates leave the list size unchanged, so only the carousel is reloaded.
        uploadViewModel.updatedUploadsSubject.observe(viewLifecycleOwner) {
            binding.carousel.setDataAndSelect(
                uploadViewModel.uploadInfos,
                detailsViewModel.curPhotoUploadItem
            )
        }

        // A null count is shown as 0.
        uploadViewModel.countSubject.observe(viewLifecycleOwner) { count ->
            (binding.progressIndicator.progressView as DiscoverabilityAllPhotoView).updateProgress(
                count ?: 0
            )
        }

        // Keywords and titles emitted by the shared view model for the current item replace its
        // form values.
        uploadViewModel.keywordsSubject.observe(viewLifecycleOwner) { keywords ->
            if (keywords.first == detailsViewModel.curPhotoUploadItem.getId()) detailsViewModel.dataState.setValue(keywords.second)
        }

        // Each emission pairs an item id with a title; it is applied only when the id equals the
        // current item's, so updates for other photos are ignored.
        uploadViewModel.titleSubject.observe(viewLifecycleOwner) { title ->
            if (title.first == detailsViewModel.curPhotoUploadItem.getId()) detailsViewModel.uploadState.setValue(title.second)
        }

        // Any push of required-field state reloads the carousel.
        detailsViewModel.navigationState.observe(viewLifecycleOwner) {
            binding.carousel.setDataAndSelect(
                uploadViewModel.uploadInfos,
                detailsViewModel.curPhotoUploadItem
            )
        }
    }

    // Anytime we move away from this page, collect the data in input boxes
    fun collectFormInput() {
        // Writes only title, description, NSFW, exif switch and exif values; category and privacy
        // are stored on the item in onActivityResult.
        val data = detailsViewModel.curPhotoUploadItem

        data.run {
            title = binding.titleInput.content
            description = binding.descriptionInput.content
            nsfw = binding.nsfwSwitch.isChecked
            exifIncluded = (binding.exifContainer.exifSwitch as SwitchCompat).isChecked
            // A new ExifData is built each time: width and height come from the previous exif
            // data, or 0 when there was none, and the six texts come from the fields.
            exifData = ExifData.builder()
                .width(exifData?.width ?: 0)
                .height(exifData?.height ?: 0)
                .camera((binding.exifContainer.cameraInput as TextInputField).content.toString())
                .lens((binding.exifContainer.lensInput as TextInputField).content.toString())
                .focalLength((binding.exifContainer.focalLengthInput as TextInputField).content.toString())
                .shutterSpeed((binding.exifContainer.shutterSpeedInput as TextInputField).content.toString())
                .aperture((binding.exifContainer.apertureInput as TextInputField).content.toString())
                .iso((binding.exifContainer.isoInput as TextInputField).content.toString())
                .build()
        }
    }

    /**
     * The validation snackbar (backHandler) is dismissed. Every item's required-field flags are
     * cleared, and the current input is saved. Returning false leaves the back press unconsumed.
     */
    override fun onBackPressed(): Boolean {
        backHandler?.dismiss()
        // Reset required fields states
        uploadViewModel.uploadInfos.forEach { data ->
            data.requiredFieldsState.forEach {
                // Only values of keys already in the map are replaced, so the set of keys being
                // iterated stays the same.
                data.requiredFieldsState[it.key] = false
            }
        }
        collectFormInput()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled pickers and results without data leave all state unchanged.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return
        }

        when (requestCode) {
            2002 -> {
                // A null location result sets nothing; otherwise its four fields are copied into a
                // new Location.
                data.locationResult()?.let {
                    detailsViewModel.locationState.setValue(
                        Location(
                            latitude = it.latitude,
                            longitude = it.longitude,
                            name = it.name,
                            address = it.address,
                        )
                    )
                }
            }
            2001 -> {
                // A null or -1 id gives PhotoCategory.UNKNOWN__, as does an id that categoryFromId
                // cannot map, so the category field is never null.
                detailsViewModel.keywordsState.setValue(data.categoryIdFromIntent())
                detailsViewModel.curPhotoUploadItem.photoCategory =
                    detailsViewModel.keywordsState.value?.let {
                        if (it == -1) null else it
                    }?.categoryFromId() ?: PhotoCategory.UNKNOWN__
                uploadViewModel.notifyUploadChanged(detailsViewModel.curPhotoUploadItem)
                // Picking a category clears its required flag and returns the label to the neutral
                // colour.
                detailsViewModel.curPhotoUploadItem.requiredFieldsState[RequiredField.CATEGORY] = false
                binding.categoryLabel.setTextColor(
                    ContextColorHelper.getColor(requireContext(), R.color.neutral_primary)
                )
            }
            2003 -> {
                // The privacy name is shown in the privacy row and converted back with
                // privacyFromName before being stored.
                ScreenHelpers.getPrivacyName(data).let {
                    detailsViewModel.errorState.setValue(it)
                    val privacy = it.privacyFromName()
                    detailsViewModel.curPhotoUploadItem.licensingPrivacy = privacy
                    // licensingPrivacy is always updated, while photoPrivacy changes only when
                    // neither usePhotoIds nor isDestroyed is set.
                    if (!uploadViewModel.usePhotoIds && !uploadViewModel.isDestroyed) {
                        detailsViewModel.curPhotoUploadItem.photoPrivacy = privacy
                    }
                }
            }
        }
    }
}
