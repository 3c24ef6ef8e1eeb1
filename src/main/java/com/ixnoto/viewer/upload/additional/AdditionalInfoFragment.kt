/*
 * Lets the user edit details for each photo during an upload (privacy, watermark, EXIF switch and
 * six EXIF text fields) while showing overall upload progress. The object returned by
 * additionalInfoViewModel.getAllPhotoInfo() holds the stored values. publishUploadState copies
 * them into four LiveData fields, whose observers fill the views, and saveExifInputs copies the
 * views back into that object. When the carousel moves, the inputs are saved first, then a new
 * item is chosen and published. Both view models belong to the activity, so this state outlives
 * the fragment's view.
 */
package com.ixnoto.viewer.upload.additional

import app.upload.info.UploadViewModel as AdditionalInfoViewModel
import app.upload.info.AdditionalInfoWatcher as ExifInputWatcher
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.core.models.ExifData
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import app.util.ScreenHelpers
import app.feed.images.PhotoPrivacyMapper
import app.binding.AdditionalInfoBinding as PhotoUploadProgressBinding
import app.update.BackPressHandler
import app.upload.info.AdditionalInfoClickListener
import ui.ServiceLocator

class AdditionalInfoFragment : BaseViewTrackingFragment(), BackPressHandler {

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle): AdditionalInfoFragment {
            // Arguments are attached with apply, so the framework restores them when it recreates
            // the fragment.
            return AdditionalInfoFragment().apply { arguments = args }
        }
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    val uploadViewModel: PhotoUploadViewModel2 by activityViewModels()
    /**
     * The ownerProducer makes this activity-scoped too, like uploadViewModel, so stored photo info
     * survives the fragment's view being destroyed.
     */
    val additionalInfoViewModel: AdditionalInfoViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PhotoUploadProgressBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoUploadProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stylization
        ServiceLocator.styleView(requireContext(), binding.toolbar, 8.0f)
        // The cast throws ClassCastException if the layout's container is not a ConstraintLayout.
        ServiceLocator.styleView(requireContext(), binding.progressLayout.container as ConstraintLayout, 8.0f)

        // Default
        (binding.progressLayout.photoAllPx as DiscoverabilityAllPhotoView).setPhotoNum(uploadViewModel.photos.size)
        (binding.progressLayout.photoAllPx as DiscoverabilityAllPhotoView).updateProgress(uploadViewModel.allUploadProgress.value ?: 0)

        // The two position arguments are fixed at 3 and 3 rather than computed.
        binding.toolbar.title = String.format(getString(R.string.upload_upload_position), 3, 3)
        // Raises allowsBackPressLiveData before calling onBackPressed, the same sequence the done
        // button uses.
        binding.toolbar.setOnMenuItemClickListener {
            additionalInfoViewModel.allowsBackPressLiveData.value = true
            requireActivity().onBackPressed()
            // Returning true marks the menu click as consumed.
            return@setOnMenuItemClickListener true
        }
        // The navigation click does not leave. It re-pushes the stored values to the views, so
        // edits not yet saved by saveExifInputs are overwritten.
        binding.toolbar.setNavigationOnClickListener { publishUploadState() }

        with(binding.carouselInfoCard) {
            setTitle(resources.getString(R.string.upload_license_agreement_title))
            setDescription(resources.getString(R.string.upload_license_admin_description))
            setLicensingFlow(false)
            setHideWatermark(false)
            // it is the new carousel index into uploadViewModel.photos. saveExifInputs must run
            // first, while the views still show the previous photo; then the new item is set and
            // its values are published.
            setOnCurPositionChangedListener {
                saveExifInputs()
                additionalInfoViewModel.curPhotoUploadItem = uploadViewModel.photos[it]
                publishUploadState()
            }
        }

        // ViewModel Observers
        if (savedInstanceState == null) {
            // Runs only on first creation. After recreation the activity-scoped LiveData still
            // holds its last values, and each observer below replays them into the new views. An
            // empty photos list makes this index lookup throw.
            additionalInfoViewModel.curPhotoUploadItem = uploadViewModel.photos[uploadViewModel.carouselCurPosition]
            publishUploadState()
        }
        // Called on every view creation, after the current item is chosen on a first start.
        binding.carouselInfoCard.initData(uploadViewModel.photos, additionalInfoViewModel.getAllPhotoInfo())

        additionalInfoViewModel.uploadStateLiveData.observe(viewLifecycleOwner) {
            binding.privacyTextView.text = it
        }

        // Despite the names, uploadProgress carries the watermark Boolean, uploadResult the
        // exifIncluded Boolean and uploadError the ExifData, as publishUploadState sets them.
        additionalInfoViewModel.uploadProgress.observe(viewLifecycleOwner) {
            binding.watermarkSwitch.isChecked = it
        }

        additionalInfoViewModel.uploadResult.observe(viewLifecycleOwner) {
            (binding.exifInputLayout.exifSwitch as SwitchCompat).isChecked = it
        }

        // A null ExifData sets each of the six fields' text to null.
        additionalInfoViewModel.uploadError.observe(viewLifecycleOwner) {
            with(binding.exifInputLayout) {
                (exifCameraInput as TextInputField).text = it?.camera
                (exifLensInput as TextInputField).text = it?.lens
                (exifFocalLengthInput as TextInputField).text = it?.focalLength
                (exifShutterSpeedInput as TextInputField).text = it?.shutterSpeed
                (exifApertureInput as TextInputField).text = it?.aperture
                (exifIsoInput as TextInputField).text = it?.iso
            }
        }

        // UI Observers
        uploadViewModel.uploadProgressLiveData.observe(viewLifecycleOwner) {
            // The value is treated as a fraction: 0.42 gives 42, and toInt truncates, so 0.999
            // gives 99.
            binding.uploadProgressBar.progress = (it * 100).toInt()
        }

        uploadViewModel.allPhotosLiveData.observe(viewLifecycleOwner) {
            // false uses GONE, so the bar also gives up its layout space.
            binding.uploadProgressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        uploadViewModel.allUploadProgress.observe(viewLifecycleOwner) {
            (binding.progressLayout.photoAllPx as DiscoverabilityAllPhotoView).updateProgress(it)
        }

        // The emitted value is ignored; the carousel is rebuilt from uploadViewModel.photos each
        // time.
        uploadViewModel.photoLiveData.observe(viewLifecycleOwner) {
            binding.carouselInfoCard.initData(uploadViewModel.photos, additionalInfoViewModel.getAllPhotoInfo())
        }

        uploadViewModel.uploadProgressLabelText.observe(viewLifecycleOwner) {
            binding.toolbar.subtitle = it
        }

        // UI Callbacks
        binding.doneButton.setOnClickListener {
            // Same flag-then-back sequence as the toolbar menu item.
            additionalInfoViewModel.allowsBackPressLiveData.value = true
            requireActivity().onBackPressed()
        }

        // The privacy text opens the privacy screen (request 1028, whose result onActivityResult reads).
        binding.privacyTextView.setOnClickListener(AdditionalInfoClickListener(this, 1))

        // The observer's programmatic isChecked changes also fire this listener, writing back the
        // value it just read.
        binding.watermarkSwitch.setOnCheckedChangeListener { _, isChecked ->
            additionalInfoViewModel.getAllPhotoInfo().watermark = isChecked
        }

        (binding.exifInputLayout.exifSwitch as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            additionalInfoViewModel.getAllPhotoInfo().exifIncluded = isChecked
        }

        // Each of the six fields gets its own watcher, built from this fragment and that field.
        val exifCameraInput = binding.exifInputLayout.exifCameraInput as TextInputField
        exifCameraInput.getTextView().addTextChangedListener(ExifInputWatcher(this, exifCameraInput))
        val exifLensInput = binding.exifInputLayout.exifLensInput as TextInputField
        exifLensInput.getTextView().addTextChangedListener(ExifInputWatcher(this, exifLensInput))
        val exifFocalLengthInput = binding.exifInputLayout.exifFocalLengthInput as TextInputField
        exifFocalLengthInput.getTextView().addTextChangedListener(ExifInputWatcher(this, exifFocalLengthInput))
        val exifShutterSpeedInput = binding.exifInputLayout.exifShutterSpeedInput as TextInputField
        exifShutterSpeedInput.getTextView().addTextChangedListener(ExifInputWatcher(this, exifShutterSpeedInput))
        val exifApertureInput = binding.exifInputLayout.exifApertureInput as TextInputField
        exifApertureInput.getTextView().addTextChangedListener(ExifInputWatcher(this, exifApertureInput))
        val exifIsoInput = binding.exifInputLayout.exifIsoInput as TextInputField
        exifIsoInput.getTextView().addTextChangedListener(ExifInputWatcher(this, exifIsoInput))

        (binding.progressLayout.cancelTransfer as AppCompatButton).setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.finish()
        }
    }

    /**
     * Uses LiveData.value, so it must run on the main thread. Every call dispatches to the
     * observers even when the values are unchanged.
     */
    fun publishUploadState() {
        val photoUploadItem = additionalInfoViewModel.getAllPhotoInfo()
        additionalInfoViewModel.uploadStateLiveData.value = PhotoPrivacyMapper.toText(photoUploadItem.privacy)
        additionalInfoViewModel.uploadProgress.value = photoUploadItem.watermark
        additionalInfoViewModel.uploadResult.value = photoUploadItem.exifIncluded
        additionalInfoViewModel.uploadError.value = photoUploadItem.exifData
    }

    /**
     * Saves privacy and watermark as well as EXIF. exifIncluded is not written here, because the
     * EXIF switch listener stores it directly. Privacy is parsed back from the label text, so the
     * label must hold text that PhotoPrivacyMapper.fromText accepts.
     */
    fun saveExifInputs() {
        with(additionalInfoViewModel.getAllPhotoInfo()) {
            privacy = PhotoPrivacyMapper.fromText(binding.privacyTextView.text.toString())
            watermark = binding.watermarkSwitch.isChecked
            // Builds a new ExifData: width and height come from the previous one (0 when there is
            // none), and the six text fields come from the inputs.
            exifData = ExifData.builder()
                .width(exifData?.width ?: 0)
                .height(exifData?.height ?: 0)
                .camera("${(binding.exifInputLayout.exifCameraInput as TextInputField).content}")
                .lens("${(binding.exifInputLayout.exifLensInput as TextInputField).content}")
                .focalLength("${(binding.exifInputLayout.exifFocalLengthInput as TextInputField).content}")
                .shutterSpeed("${(binding.exifInputLayout.exifShutterSpeedInput as TextInputField).content}")
                .aperture("${(binding.exifInputLayout.exifApertureInput as TextInputField).content}")
                .iso("${(binding.exifInputLayout.exifIsoInput as TextInputField).content}")
                .build()
        }
    }

    /**
     * Every back press stores the current inputs, and the method returns false in every case.
     */
    override fun allowsBackPress(): Boolean {
        saveExifInputs()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on RESULT_OK with non-null data for request 1028; any other result leaves the
        // label and the item unchanged.
        if (Activity.RESULT_OK == resultCode && data != null && 1028 == requestCode) {
            val privacyResult = ScreenHelpers.getPrivacyName(data)
            // The label is updated at once, and the next saveExifInputs reads privacy back from
            // this text.
            additionalInfoViewModel.uploadStateLiveData.value = privacyResult

            // Update photo info
            val privacy = PhotoPrivacyMapper.fromText(privacyResult)
            additionalInfoViewModel.getAllPhotoInfo().privacy = privacy
            // Both privacy and selectedPrivacy receive the same parsed value.
            additionalInfoViewModel.getAllPhotoInfo().selectedPrivacy = privacy
        }
    }

    /**
     * Event parameters: the photo count, a fixed "GridView" view name and the photo id string from
     * uploadViewModel.
     */
    override fun getEventParams(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
            "numberOfPhotos" to uploadViewModel.photos.size,
            "view" to "GridView",
            "photoIds" to uploadViewModel.getPhotoIdsArrayString()
        )
    }

    /**
     * Unlike getEventParams, the map's values are non-null Any and carry only the upload session
     * id.
     */
    override fun getEventExtras(): HashMap<String, Any> {
        return hashMapOf<String, Any>(
            "uploadSessionId" to uploadViewModel.photoUploadSessionId
        )
    }
}
