/*
 * Lets the user fill in title, description, keywords, category, NSFW flag and location for each
 * photo of an upload batch, one photo at a time, while the batch uploads. Two view models are
 * shared through the host activity: uploadViewModel holds the upload list, progress and counts,
 * and detailsViewModel holds the current item plus one LiveData per field. Widget edits are
 * written into that LiveData, and observers write LiveData back into the widgets. Before another
 * photo becomes current, saveDetailsToPhoto must copy the widget values into the old item;
 * populateDetailsFromPhoto then loads the new one. Category and location come back from selector
 * screens through onActivityResult.
 */
package com.ixnoto.viewer.upload.details

import app.core.isRootFragmentOnly
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.feed.images.PhotoCategoryMapper
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.google.android.material.snackbar.Snackbar
import app.binding.PhotographerCardBinding2
import dialogs.AlertDialogHelper
import intents.getLocationResult
import app.ui.messages.Snackbars
import app.update.BackPressHandler
import app.utils.parcel.ParcelUtils
import styling.ViewStyling
import app.upload2.UploadViewModel

/**
 * Class responsible for displaying photo thumbnails and filling defining details for each photo.
 */
class UploadDetailsFragment : BaseViewTrackingFragment(),
    BackPressHandler {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: PhotographerCardBinding2

    /**
     * Both view models are owned by the activity, so they outlive this fragment's view and keep
     * the list and current item across recreation.
     */
    val uploadViewModel: PhotoUploadViewModel2 by activityViewModels()
    val detailsViewModel by viewModels<UploadViewModel>({ requireActivity() })

    companion object {
        // Sent with the selector launches and matched in onActivityResult, so the two values must
        // differ.
        private const val CATEGORY_SELECTOR_CODE = 2001
        private const val LOCATION_SELECTOR_CODE = 2002

        @JvmStatic
        fun newInstance(bundle: Bundle?): UploadDetailsFragment {
            // A null bundle leaves arguments unset rather than empty.
            val fragment = UploadDetailsFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    /** A shared photo starts a new upload session: its screen view is reported again, with the new session id. */
    fun startNewSession() = sendScreenView()

    /**
     * numberOfPhotos is floored at 1: an empty list reports 1, while three uploads report 3.
     */
    override fun getEventParams(): HashMap<String, Any?> {
        return hashMapOf(
            "view" to "GridView",
            "numberOfPhotos" to if (uploadViewModel.uploadInfos.size < 1) {
                1
            } else {
                uploadViewModel.uploadInfos.size
            },
            "photoIds" to uploadViewModel.getUploadedPhotoIds()
        )
    }

    override fun getEventExtras(): HashMap<String, Any> {
        return hashMapOf(
            "uploadSessionId" to uploadViewModel.uploadSessionId
        )
    }

    /**
     * Converts the stored PhotoCategory to its numeric id for the LiveData; the observers set up
     * in onViewCreated then refresh the widgets. Requires currentPhotoUploadItem to be assigned.
     */
    fun populateDetailsFromPhoto() {
        val photoUploadItem = detailsViewModel.currentPhotoUploadItem
        detailsViewModel.titleLiveData.value = photoUploadItem.title
        detailsViewModel.descriptionLiveData.value = photoUploadItem.description
        detailsViewModel.keywordsLiveData.value = photoUploadItem.keywords
        detailsViewModel.categoryLiveData.value =
            PhotoCategoryMapper.idFromCategory(photoUploadItem.category)
        detailsViewModel.nsfwLiveData.value = photoUploadItem.isNsfw
        detailsViewModel.locationLiveData.value = photoUploadItem.location
    }

    /**
     * Title, description and NSFW are read from the widgets, but keywords come from LiveData and
     * are written only when non-null, so a null value keeps the item's old keywords. Category and
     * location are not written here because onActivityResult stores them on the item at once. Call
     * this before replacing the current item, or unsaved edits are lost.
     */
    fun saveDetailsToPhoto() {
        val photoUploadItem = detailsViewModel.currentPhotoUploadItem
        photoUploadItem.title = binding.title.getContent()
        photoUploadItem.description = binding.description.getContent()
        photoUploadItem.isNsfw = binding.nsfwSwitch.isChecked
        detailsViewModel.keywordsLiveData.value?.let { photoUploadItem.keywords = it }
    }

    /**
     * Returns true when the back press is consumed, false when default back handling should
     * continue.
     */
    override fun handleBackPress(): Boolean {
        val viewModel = uploadViewModel
        // While any upload is still running, leaving is refused and only a message is shown.
        if (viewModel.uploadInfos.any { it.isUploadInProgress(viewModel.isLicensing) }) {
            Snackbars.makeFromResource(binding.uploadSnackbarLayout, R.string.saving_title_desc, Snackbar.LENGTH_SHORT).show()
            return true
        } else if (activity?.isRootFragmentOnly() == true) {
            val context = requireContext()
            AlertDialogHelper.showDestructiveBinaryDialog(
                context,
                context.getString(R.string.upload_confirmation_dialog_title),
                context.getString(R.string.upload_confirmation_dialog_desc),
                onPositive = { activity?.finish() },
            )
            return true
        } else {
            // Otherwise the current edits are kept before the fragment is left.
            saveDetailsToPhoto()
            return false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled selector or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            CATEGORY_SELECTOR_CODE -> {
                // A null id or -1 maps to PhotoCategory.UNKNOWN__; any other id goes through the
                // mapper. Only category changes are reported to uploadViewModel through
                // notifyUploadChanged; location changes are not.
                detailsViewModel.categoryLiveData.value = ParcelUtils.getCategoryIdFromIntent(data)
                detailsViewModel.currentPhotoUploadItem.category =
                    detailsViewModel.categoryLiveData.value.let { categoryId ->
                        if (categoryId != null && categoryId != -1) {
                            PhotoCategoryMapper.categoryFromId(categoryId)
                        } else {
                            PhotoCategory.UNKNOWN__
                        }
                    }
                uploadViewModel.notifyUploadChanged(detailsViewModel.currentPhotoUploadItem)
            }
            // A null location result is ignored; otherwise the picked place is copied into the
            // core Location model and stored in both the LiveData and the current item.
            LOCATION_SELECTOR_CODE -> data.getLocationResult()?.let {
                val location = com.ixnoto.core.models.Location(
                    name = it.name,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    address = it.address
                )
                detailsViewModel.locationLiveData.value = location
                detailsViewModel.currentPhotoUploadItem.location = location
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotographerCardBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewStyling.setCornerRadius(requireContext(), binding.advToolbar, 8f)
        ViewStyling.setCornerRadius(requireContext(), binding.uploadProgress.scrollAdvLinearLayout, 8f)

        binding.advToolbar.apply {
            title = String.format(getString(R.string.upload_count), 2, 3)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.confirm -> {
                        // Done and clear both act on the whole upload list, not only the current
                        // photo.
                        detailsViewModel.onDone(uploadViewModel.uploadInfos, requireContext())
                        true
                    }
                    R.id.clear -> {
                        detailsViewModel.onClear(uploadViewModel.uploadInfos, requireContext())
                        true
                    }
                    else -> false
                }
            }
            // Reuses the back logic, and finishes the activity only when handleBackPress returned
            // false, after the details have been saved.
            setNavigationOnClickListener {
                if (!handleBackPress()) {
                    activity?.finish()
                }
            }
        }

        binding.uploadCarouselView.apply {
            setTitle(getString(R.string.photo_uploads_pending_title))
            setDescription(getString(R.string.photo_uploads_pending_desc))
            setLicensingFlow(uploadViewModel.isLicensing)

            setOnErrorClickListener {
                uploadViewModel.showView(uploadViewModel.getCurrentUploadInfo(), true)
            }

            // Retrying is refused with a message until the current upload is finished. Otherwise
            // the current edits are saved, the item returned by setCurrentUploadInfo becomes
            // current, and its details are loaded.
            setOnRetryClickListener {
                val photoUploadInfo = uploadViewModel.getCurrentUploadInfo()
                if (!photoUploadInfo.isFinished()) {
                    Snackbars.makeFromResource(
                        binding.uploadSnackbarLayout,
                        R.string.saving_title_desc,
                        Snackbar.LENGTH_SHORT
                    ).show()
                    return@setOnRetryClickListener
                }
                saveDetailsToPhoto()
                detailsViewModel.currentPhotoUploadItem =
                    uploadViewModel.setCurrentUploadInfo(photoUploadInfo)
                populateDetailsFromPhoto()
            }

            setOnCurPositionChangedListener {
                // The carousel can report a position before any current item is assigned; saving
                // then would read an uninitialized item, so the event is skipped.
                if (!detailsViewModel.isCurrentPhotoUploadItemInitialized()) {
                    return@setOnCurPositionChangedListener
                }
                saveDetailsToPhoto()
                detailsViewModel.currentPhotoUploadItem =
                    uploadViewModel.setCurrentUploadInfo(uploadViewModel.uploadInfos[it])
                populateDetailsFromPhoto()
            }
        }

        // Only on first creation are the selected URIs added and the item at currentPosition made
        // current; after recreation the activity-owned view models already hold both, so the URIs
        // are not added again.
        if (savedInstanceState == null) {
            val selectedUris = uploadViewModel.getSelectedUris()
            uploadViewModel.addUploadUris(requireContext(), selectedUris)
            detailsViewModel.currentPhotoUploadItem =
                uploadViewModel.uploadInfos[uploadViewModel.currentPosition]
            populateDetailsFromPhoto()
        }
        // Runs in both cases, so the rebuilt carousel shows the list with the current item
        // selected.
        binding.uploadCarouselView.setDataAndSelect(
            uploadViewModel.uploadInfos,
            detailsViewModel.currentPhotoUploadItem
        )

        with(binding.uploadProgress.progressProgressBar) {
            setPhotoNum(uploadViewModel.uploadInfos.size)
            // A count that has not been emitted yet shows as 0 progress.
            updateProgress(uploadViewModel.count.value ?: 0)
        }

        with(binding.uploadProgress.selectPhotoButton) {
            text = getString(R.string.show_all)
            // Stays disabled until photoAdded first fires.
            isEnabled = false
        }

        binding.title.inputEditText.addTextChangedListener(afterTextChanged = {
            detailsViewModel.titleLiveData.value = it.toString()
        })

        binding.description.inputEditText.addTextChangedListener(afterTextChanged = {
            detailsViewModel.descriptionLiveData.value = it.toString()
        })

        binding.addKeywordsView.setKeywordsChangeListener {
            detailsViewModel.keywordsLiveData.value = it
        }

        // Passes the current category id so the selector can start from it; the answer arrives in
        // onActivityResult under CATEGORY_SELECTOR_CODE.
        binding.categoryButton.setOnClickListener {
            uploadViewModel.goToCategorySelector(
                requireActivity(),
                detailsViewModel.categoryLiveData.value,
                CATEGORY_SELECTOR_CODE
            )
        }

        binding.locationButton.setOnClickListener {
            uploadViewModel.goToLocationSelector(
                requireActivity(),
                detailsViewModel.locationLiveData.value,
                LOCATION_SELECTOR_CODE
            )
        }

        // Saves the edits and sets the current item again, which reloads its fields from the item.
        binding.uploadProgress.selectPhotoButton.setOnClickListener {
            saveDetailsToPhoto()
            detailsViewModel.currentPhotoUploadItem =
                uploadViewModel.setCurrentUploadInfo(detailsViewModel.currentPhotoUploadItem)
            populateDetailsFromPhoto()
        }

        uploadViewModel.progress.observe(viewLifecycleOwner) {
            // Only the second value of the progress pair is shown.
            binding.uploadProgress.progressProgressBar.updateProgress(it.second)
        }

        detailsViewModel.titleLiveData.observe(viewLifecycleOwner) {
            binding.title.setContentText(it)
            // An empty title opens the field in edit mode; any other text shows it in view mode.
            binding.title.setMode(if (it == "") TextInputField.Mode.EDIT else TextInputField.Mode.VIEW)
        }

        detailsViewModel.descriptionLiveData.observe(viewLifecycleOwner) {
            binding.description.setContentText(it)
            binding.description.setMode(if (it == "") TextInputField.Mode.EDIT else TextInputField.Mode.VIEW)
        }

        detailsViewModel.categoryLiveData.observe(viewLifecycleOwner) {
            // Turns the category id into a position with indexFromId, then picks that position's
            // label from the description array.
            binding.categoryTextView.text =
                PhotoCategoryMapper.descriptionArrayFromId(
                    requireContext()
                )[PhotoCategoryMapper.indexFromId(it)]
        }

        detailsViewModel.nsfwLiveData.observe(viewLifecycleOwner) {
            binding.nsfwSwitch.isChecked = it
        }

        detailsViewModel.locationLiveData.observe(viewLifecycleOwner) {
            binding.locationTextView.text =
                it?.name ?: resources.getString(com.ixnoto.components.R.string.name_this_place)
        }

        detailsViewModel.keywordsLiveData.observe(viewLifecycleOwner) {
            binding.addKeywordsView.setKeywords(it)
        }

        uploadViewModel.photoAdded.observe(viewLifecycleOwner) {
            binding.uploadProgress.selectPhotoButton.isEnabled = true
            // When additional photos were chosen, only those are appended to the carousel;
            // otherwise the whole list is set again. Either way the current item stays selected.
            if (uploadViewModel.getIsAdditionalSelected()) {
                binding.uploadCarouselView.addDataAndSelect(
                    uploadViewModel.getAdditionalUploadInfos(),
                    detailsViewModel.currentPhotoUploadItem
                )
            } else {
                binding.uploadCarouselView.setDataAndSelect(
                    uploadViewModel.uploadInfos,
                    detailsViewModel.currentPhotoUploadItem
                )
            }
        }

        uploadViewModel.error.observe(viewLifecycleOwner, Observer {
            // A null error message shows a snackbar with empty text.
            Snackbar.make(binding.uploadSnackbarLayout, it.message.orEmpty(), Snackbar.LENGTH_SHORT).show()
        })

        // Updated and removed uploads both redraw the carousel from the full list, keeping the
        // current item selected.
        uploadViewModel.updatedUploads.observe(viewLifecycleOwner) {
            binding.uploadCarouselView.updateData(
                uploadViewModel.uploadInfos,
                detailsViewModel.currentPhotoUploadItem
            )
        }

        uploadViewModel.removedUploads.observe(viewLifecycleOwner) {
            binding.uploadCarouselView.updateData(
                uploadViewModel.uploadInfos,
                detailsViewModel.currentPhotoUploadItem
            )
        }

        uploadViewModel.done.observe(viewLifecycleOwner) {
            // Only a true value finishes the activity.
            if (it) {
                activity?.finish()
            }
        }

        uploadViewModel.count.observe(viewLifecycleOwner) {
            with(binding.summaryTextView) {
                // Zero or a negative count hides the summary; a count of 3 selects the plural form
                // for 3 and passes "3" as its format argument.
                isGone = it <= 0
                if (it > 0) {
                    text = resources.getQuantityString(
                        R.plurals.photo_upload_summary_view,
                        it,
                        it.toString()
                    )
                }
            }
        }

        uploadViewModel.keywordsSuccess.observe(viewLifecycleOwner) {
            // The second value of the keyword result replaces the keywords LiveData; its observer
            // shows them, and saveDetailsToPhoto later stores them on the item.
            detailsViewModel.keywordsLiveData.value = it.second
        }
    }
}
