/*
 * Shows the licensing status of one photo: a status message, tips, change-required cards, and
 * lists of model and property release files. It also lets the user add PDF releases, re-upload the
 * photo and leave the screen. State lives in a ReleaseUploadViewModel scoped to the host activity.
 * onCreateView builds that view model and the three adapters; onViewCreated attaches the adapters
 * and subscribes a LicensingStatusObserver to each of the view model's subjects. Picker results
 * reach onActivityResult, which either appends a release file or starts the photo re-upload
 * request, and onBackPressed decides whether leaving is blocked, confirmed or allowed.
 */
package com.ixnoto.viewer.licensing.tracking

import actions.DialogButtonListener
import actions.LicensingReleaseFileRemovalCallback
import dialogs.AlertDialogHelper
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.feed.FeedPresenter as LicensingCardActionCallback
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.StatusMappings
import com.ixnoto.viewer.upload.UploadIntentUtils
import app.util.CommonHelpers
import app.core.AppGlobals
import common.addItemWithId
import app.session.ApiEnvironment
import app.binding.FragmentLicensingStatusBinding
import androidx.appcompat.app.AlertDialog as AlertDialogBase
import errors.UnhandledCaseException
import app.wrapper.TypedDelegate as LicensingReleaseFileCallback
import app.graphql.operations.ApiClient
import app.licensing.FeedCardAdapter
import app.licensing.LicensingActionCallback
import licensing.LicensingDialogAction
import app.licensing.LicensingFilesAdapter
import app.licensing.LicensingStatusObserver
import app.licensing.LicensingViewModelCallback
import app.licensing.ReleaseUploadViewModel
import app.licensing.ReleaseUploadViewModelFactory
import app.licensing.RxFunctionAdapter
import menus.MenuClickAction
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.update.BackPressHandler
import observers.ScrollChangeHandler
import androidx.appcompat.widget.PopupMenu as PopupMenuHelper
import com.google.android.material.snackbar.Snackbar
import threads.WorkerSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as UiSchedulers
import ui.ServiceLocator
import app.feed.images.DateFormats
import app.feed.images.FileNameResolver
import app.feed.images.ImageUtils
import java.text.NumberFormat

class LicensingStatusFragment :
    BaseViewBindingFragment<FragmentLicensingStatusBinding>(),
    BackPressHandler {

    /**
     * Obtained in onCreateView from the activity-scoped provider, so every fragment in the same
     * activity that asks for this class gets the same instance, and its state outlives this
     * fragment's view.
     */
    lateinit var licensingTrackingViewModel: ReleaseUploadViewModel

    /**
     * Both release adapters share one context and one file listener; they differ only by their
     * last argument, 0 here and 1 for the property list.
     */
    lateinit var modelReleaseAdapter: LicensingFilesAdapter

    lateinit var propertyReleaseAdapter: LicensingFilesAdapter

    // card related
    lateinit var changeRequiredFeedbackAdapter: FeedCardAdapter

    /**
     * Kept so onDestroyView can dismiss it; showRejectInfoDialog replaces the reference each time
     * it runs.
     */
    var rejectInfoDialog: AlertDialogBase? = null

    /**
     * Kept so onDestroyView can dismiss the too-few-pixels dialog built in onActivityResult.
     */
    var photoIdResultDialog: AlertDialogBase? = null

    /**
     * Holds the file type error snackbar from onActivityResult; a second error replaces the
     * reference, and onDestroyView dismisses it.
     */
    var uploadBottomSheet: Snackbar? = null
    /**
     * Dismissed at the start of every back press, whatever the outcome of the checks that follow.
     */
    var permissionBottomSheet: Snackbar? = null

    /**
     * Returning true consumes the press; false lets the host handle it.
     */
    override fun onBackPressed(): Boolean {
        permissionBottomSheet?.dismiss()
        // True when any release file of any feedback card is still uploading; an empty card list
        // gives false.
        val hasUploadingFile = licensingTrackingViewModel.feedbackCards
            .flatMap { it.licensingReleaseFiles }
            .firstOrNull { it.isUploading() } != null
        return when {
            hasUploadingFile -> {
                // Don't allow user to leave when there is still file being uploaded.
                Snackbars.makeFromResource(binding.snackbarLayout, R.string.licensing_status_back_press_blocked, -1)
                    .show()
                true
            }
            // && binds tighter than ||, so this branch fires on any of three pairs: both uploads
            // pending, model releases changed while a model release is active, or property
            // releases changed while a property release is active. Example: modelReleasesChanged
            // true, hasActiveModelRelease false and nothing pending falls through to false.
            licensingTrackingViewModel.propertyUploadPending &&
                licensingTrackingViewModel.modelUploadPending ||
                licensingTrackingViewModel.modelReleasesChanged &&
                licensingTrackingViewModel.hasActiveModelRelease() ||
                licensingTrackingViewModel.propertyReleasesChanged &&
                licensingTrackingViewModel.hasActivePropertyRelease() -> {
                // Only the dialog is shown here and the press is consumed; whatever follows
                // confirmation is left to the positive button's LicensingDialogAction.
                AlertDialogHelper.showAlertDialog(
                    context = requireContext(),
                    title = getString(R.string.licensing_back_press_warning_title),
                    message = getString(R.string.licensing_back_press_warning_message),
                    positiveButtonText = getString(R.string.licensing_back_press_warning_yes),
                    negativeButtonText = getString(R.string.licensing_back_press_warning_no),
                    positiveButtonClick = LicensingDialogAction(this, 1)
                )
                true
            }

            else -> false
        }
    }

    /**
     * Argument and result keys plus request codes; the keys are what callers need to build
     * arguments and read results.
     */
    companion object {
        // khomefeed: the older home feed opens the licensing status of a photo and reads its result
        val KEY_PHOTO_ID: String get() = keyPhotoIdResult

        /**
         * Builds the same bundle as makeArgs: the id goes under keyLicensingId, which onCreateView
         * reads.
         */
        fun newArgs(photoId: Int): android.os.Bundle = android.os.Bundle().apply { putInt(keyLicensingId, photoId) }

        /** The message that the status screen's result carries, if any. */
        fun getResultMessage(data: Intent?): String? = data?.getStringExtra(keySuccessHint)

        /** The observers' form of [showStatusMessage]. */
        @JvmStatic
        fun showStatusMessage(fragment: LicensingStatusFragment, status: Int) = fragment.showStatusMessage(status)

        /**
         * Read by onCreateView; a missing entry in a present bundle reads as 0, and a missing
         * bundle as -1.
         */
        const val keyLicensingId = "LicensingStatusFragment.KEY_LICENSING_ID"

        /**
         * Both getResultMessage and getBannerTips read this same extra.
         */
        const val keySuccessHint = "LicensingStatusFragment.KEY_SUCCESS_HINT"

        const val keyPhotoIdResult = "LicensingStatusFragment.KEY_PHOTO_ID_RESULT"

        private const val LICENSING_MODEL_RELEASE_REQ_CODE = 1

        private const val LICENSING_PROPERTY_RELEASE_REQ_CODE = 2

        private const val LICENSING_REUPLOAD_PHOTO_ID_REQ_CODE = 134

        private const val PERMISSIONS_REQ_CODE = 2

        /**
         * Re-uploaded photos need at least this many pixels, width times height. 2000x1500 is
         * exactly 3,000,000 and passes; 1920x1080 is 2,073,600 and is rejected.
         */
        private const val MINIMUM_PIXELS_FOR_REUPLOAD = 3000000

        @JvmStatic
        fun newInstance(args: Bundle) = LicensingStatusFragment().apply {
            arguments = args
        }

        /**
         * Returns -1 when the result carries no photo id.
         */
        @JvmStatic
        fun getPhotoId(intent: Intent) = intent.getIntExtra(keyPhotoIdResult, -1)

        @JvmStatic
        fun getBannerTips(intent: Intent) = intent.getStringExtra(keySuccessHint)

        @JvmStatic
        fun makeArgs(licensingId: Int) = Bundle().apply {
            putInt(keyLicensingId, licensingId)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLicensingStatusBinding.inflate(inflater, container, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val photoId = arguments?.getInt(keyLicensingId) ?: -1
        // The factory receives the photo id. The first creation in this activity therefore fixes
        // which photo the shared view model tracks, and later calls reuse that instance whatever
        // their arguments.
        licensingTrackingViewModel = ViewModelProvider(
            requireActivity(),
            ReleaseUploadViewModelFactory(photoId, 0)
        )[ReleaseUploadViewModel::class.java]
        val cardActionListener = LicensingCardActionCallback(10, this)
        val releaseFileListener = LicensingReleaseFileCallback(8, this)
        // The adapters are built here, before the view exists, because onViewCreated attaches them
        // to the lists.
        context?.let {
            modelReleaseAdapter = LicensingFilesAdapter(
                it,
                this,
                releaseFileListener,
                0
            )
            propertyReleaseAdapter = LicensingFilesAdapter(
                it,
                this,
                releaseFileListener,
                1
            )
            changeRequiredFeedbackAdapter = FeedCardAdapter(it, this, cardActionListener)
        }
        // View creation is left to the base class, which uses createBinding.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarTitle = getString(R.string.licensing_status_toolbar_title)
        activity?.title = toolbarTitle

        binding.scrollView.setOnScrollChangeListener(ScrollChangeHandler(2))

        binding.headerActionTextView.setOnClickListener(LicensingActionCallback(this, 0))

        // A one-column vertical staggered grid with no item animator, so card changes redraw in
        // place without move or fade animations.
        with(binding.changeRequiredListView) {
            itemAnimator = null
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )
            layoutManager = staggeredGridLayoutManager
            adapter = changeRequiredFeedbackAdapter
        }

        with(binding.modelReleaseListView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = modelReleaseAdapter
        }

        with(binding.propertyReleaseListView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = propertyReleaseAdapter
        }

        ServiceLocator.styleContainer(requireContext(), binding.buttonContainer, 8f)

        binding.sendButton.text = getString(R.string.licensing_status_send)
        binding.sendButton.setOnClickListener(LicensingActionCallback(this, 1))

        // Each subject gets a LicensingStatusObserver tagged with a different number, and a new
        // observer object is made for every emitted value. Observing with viewLifecycleOwner stops
        // updates when the view is destroyed and redelivers the latest value after it is
        // recreated.
        licensingTrackingViewModel.apply {
            photoErrorSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 7).invoke(it) }
            photoSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 0).invoke(it) }
            modelReleaseSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 1).invoke(it) }
            releaseFileSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 2).invoke(it) }
            releaseStatusSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 3).invoke(it) }
            propertyReleaseSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 4).invoke(it) }
            licensingUpdateSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 5).invoke(it) }
            modelReleaseErrorSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 6).invoke(it) }
            uploadProgressSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 8).invoke(it) }
            uploadStateSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 9).invoke(it) }
            propertyReleaseErrorSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 10).invoke(it) }
            releaseErrorSubject.observe(viewLifecycleOwner) { LicensingStatusObserver(this@LicensingStatusFragment, 11).invoke(it) }
        }
    }

    /**
     * Dismisses the held dialogs and snackbar together with the view, so they do not outlive the
     * window they were shown in.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rejectInfoDialog?.dismiss()
        photoIdResultDialog?.dismiss()
        uploadBottomSheet?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        // Results that are not RESULT_OK are ignored entirely, whatever their request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                LICENSING_PROPERTY_RELEASE_REQ_CODE,
                LICENSING_MODEL_RELEASE_REQ_CODE -> {
                    // The property code maps to PROPERTY and the model code to MODEL; both then go
                    // through the same name check.
                    val type = if (requestCode == LICENSING_PROPERTY_RELEASE_REQ_CODE) {
                        ReleaseType.PROPERTY
                    } else {
                        ReleaseType.MODEL
                    }
                    // A result without a data URI is dropped with no message.
                    intentData?.data?.let { uri ->
                        val displayName = FileNameResolver.getDisplayName(
                            requireContext(),
                            uri
                        )
                        // Only names ending in ".pdf", in any letter case, are accepted. A file
                        // with no resolvable name gets the file type error instead.
                        if (displayName != null && displayName.endsWith(".pdf", ignoreCase = true)) {
                            val context = requireContext()
                            val newFile = LicensingReleaseFile(
                                uri = uri,
                                filename = displayName,
                                releaseType = type,
                                state = LicensingReleaseFile.State.APPENDED
                            )
                            // The file goes into the list matching its release type. If that list
                            // is null nothing is stored there, but the upload below is still
                            // prepared.
                            if (type == ReleaseType.MODEL) {
                                licensingTrackingViewModel.modelReleaseFiles?.add(newFile)
                            } else if (type == ReleaseType.PROPERTY) {
                                licensingTrackingViewModel.propertyReleaseFiles?.add(newFile)
                            }
                            // Sets the uploading flag and re-sends the current feedback cards, so
                            // observers of releaseErrorSubject redraw with the new APPENDED file
                            // before the upload starts.
                            licensingTrackingViewModel.apply {
                                uploading = true
                                releaseErrorSubject.setValue(feedbackCards)
                            }

                            // Upload preparation runs last, after the file is listed and the
                            // screen updated.
                            licensingTrackingViewModel.prepareReleaseUpload(context, newFile)
                        } else {
                            uploadBottomSheet = Snackbars.showWithDefaults(
                                binding.snackbarLayout,
                                getString(R.string.licensing_file_type_error_title),
                                R.drawable.ic_trash,
                                null
                            ).also { it.show() }
                        }
                    }
                }
                LICENSING_REUPLOAD_PHOTO_ID_REQ_CODE -> {
                    // A pick that resolves to no image URI ends here silently.
                    val result = UploadIntentUtils.resolveImageOutputUri(requireContext(), intentData)
                        ?: return

                    // The size is read through the content resolver; with no context the resolver
                    // passed in is null.
                    val dimensions = ImageUtils.readImageSize(
                        getContext()?.contentResolver,
                        result
                    )
                    val width = dimensions.width
                    val height = dimensions.height
                    // Below the minimum, a dialog explains the shortfall and nothing is stored or
                    // sent; exactly 3,000,000 pixels is enough.
                    if (width * height < MINIMUM_PIXELS_FOR_REUPLOAD) {
                        if (getContext() == null) {
                            return
                        }

                        // With at most one fraction digit, 2,073,600 pixels shows as 2.1 in the
                        // megapixel slot, while width, height and pixel count print as whole
                        // numbers. They fill the string's placeholders in the order width, height,
                        // pixels, megapixels.
                        val formatter = NumberFormat.getInstance()
                        formatter.maximumFractionDigits = 1
                        val errorMessage =
                            getString(R.string.photo_id_pixel_count_too_low_error)
                                .format(
                                    formatter.format(width),
                                    formatter.format(height),
                                    formatter.format(width * height),
                                    formatter.format(
                                        (width * height).toFloat() / 1000000
                                    )

                                )
                        val builder = AlertDialogBuilder(requireContext(), 0)
                        builder.setTitle(R.string.photo_id_result_dialog_title)
                        builder.setMessage(errorMessage)
                        builder.setPositiveButton(
                            R.string.photo_upload_error_again,
                            DialogButtonListener(5)
                        )
                        photoIdResultDialog = builder.create()
                        photoIdResultDialog?.show()
                        // Returning here keeps a too-small photo from being stored on the view
                        // model or sent.
                        return
                    }

                    licensingTrackingViewModel.apply {
                        // The accepted URI is stored on the shared view model before the request
                        // starts.
                        modelUri = result
                    }

                    // Only the photo id, as a string, is sent. The request runs on the IO
                    // scheduler and delivers success or error on the main thread, each to its own
                    // view-model callback.
                    val disposable = ApiClient
                        .getInstance()
                        .reuploadPhotoForLicensing(licensingTrackingViewModel.photoId.toString())
                        .subscribeOn(WorkerSchedulers.IO)
                        .observeOn(UiSchedulers.mainThread())
                        .subscribe(
                            RxFunctionAdapter(19, LicensingViewModelCallback(licensingTrackingViewModel, 7)),
                            RxFunctionAdapter(20, LicensingViewModelCallback(licensingTrackingViewModel, 8))
                        )

                    // The subscription is kept in the view model's disposables, so its lifetime
                    // follows the view model rather than this view.
                    licensingTrackingViewModel.disposables.add(disposable)
                }
                else -> super.onActivityResult(requestCode, resultCode, intentData)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this request code is acted on; any other code ends after the super call.
        val shouldRequestPermission =
            requestCode == PERMISSIONS_REQ_CODE
        if (shouldRequestPermission) {
            // One denied permission shows the toast and stops. An empty result array skips the
            // loop and goes straight to the picker.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    AppGlobals.postToMain(R.string.ask_permission_full, Toast.LENGTH_SHORT)
                    return
                }
            }

            // The picker result comes back under the re-upload code, so it goes through the pixel
            // check in onActivityResult.
            val intent = StatusMappings.createPickerIntent(requireContext())
            activity?.startActivityForResult(
                intent,
                LICENSING_REUPLOAD_PHOTO_ID_REQ_CODE
            )
        }
    }

    /**
     * Opens a PDF picker. requestCode should be the model or property release code, so that
     * onActivityResult can map it to a release type.
     */
    fun choosePhotoRelease(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        requireActivity().startActivityForResult(intent, requestCode)
    }

    /**
     * Uses the same result path as the permission flow, but asks for no permissions first.
     */
    fun onReUploadPhotoClick() {
        val intent = UploadIntentUtils.galleryIntent
        activity?.startActivityForResult(intent, LICENSING_REUPLOAD_PHOTO_ID_REQ_CODE)
    }

    /**
     * A null or empty invitation link shows nothing.
     */
    fun showGetPermissionDialogFragment(release: LicensingRelease) {
        val invitationLink = release.modelReleaseMetadata?.invitationLink
        if (invitationLink.isNullOrEmpty()) {
            return
        }
        // The invitation link is relative to the site of the selected API environment.
        val environment = if (AppGlobals.currentContext() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            ApiEnvironment.valueOf(
                CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
                    ?: "PRODUCTION"
            )
        }
        // The site is chosen by ordinal: each of the first three constants maps to one base, and
        // any later constant throws UnhandledCaseException.
        val baseUrl = when (environment.ordinal) {
            0 -> "https://photos.example/"
            1 -> "https://stage.photos.example/"
            2 -> "https://dev.photos.example/"
            else -> throw UnhandledCaseException(0)
        }
        // The relative invitation link is joined to the base by plain concatenation.
        val link = baseUrl + invitationLink
        // Shown as a child dialog fragment under a fixed tag.
        LicensingGetPermissionDialogFragment
            .newInstance(LicensingGetPermissionDialogFragment.makeArgs(link))
            .show(childFragmentManager, "LicensingGetPermissionDialogFragment")
    }

    /**
     * Does nothing when detached, because building the text needs resources.
     */
    fun showRejectInfoDialog(release: LicensingRelease) {
        if (context == null) {
            return
        }
        val message = StringBuffer()
        // The heading uses the plural template for more than one feedback and the single template
        // otherwise, with the release filename filled in. With no metadata there is neither a
        // heading nor bullets.
        release.modelReleaseMetadata?.let { metadata ->
            val template = if (metadata.feedbacks.size > 1) {
                R.string.licensing_reject_info_multiple
            } else {
                R.string.licensing_reject_info_single
            }
            message.append(String.format(resources.getString(template), release.filename))
        }
        // Each feedback has its HTML stripped to plain text and becomes one bullet line; two
        // feedbacks give the plural heading followed by two bullet lines.
        release.modelReleaseMetadata?.feedbacks?.forEach { feedback ->
            message.append("\u2022 " + Html.fromHtml(feedback).toString() + "\n")
        }
        val builder = AlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.licensing_reject_info_title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.photo_upload_error_again, DialogButtonListener(4))
        rejectInfoDialog = builder.create()
        rejectInfoDialog?.show()
    }

    /**
     * A two-item menu, retry then remove; one MenuClickAction carries the file to whichever item
     * is picked.
     */
    fun showRetryPopup(view: View, file: LicensingReleaseFile) {
        val popup = PopupMenuHelper(requireContext(), view)
        val menu = popup.menu
        addItemWithId(menu, R.string.retry)
        addItemWithId(menu, R.string.remove)
        popup.setOnMenuItemClickListener(MenuClickAction(9, file, this))
        popup.show()
    }

    fun showSnackbar(message: Int, icon: Int) {
        val category = SnackbarMessage(message, icon)
        // Anchored on the root view, unlike the back press and file type snackbars, which use
        // snackbarLayout.
        val snackbar = Snackbars.makeFromData(binding.root, category, -1)
        snackbar.show()
    }

    /** The permission sheet's name for [showSnackbar]. */
    fun showMessage(message: Int, style: Int) = showSnackbar(message, style)

    /**
     * Takes a string resource id, not text, and shows the icon and the message together.
     */
    fun showStatusMessage(status: Int) {
        binding.statusMessageTextView.text = this.getString(status)
        binding.statusIcon.visibility = View.VISIBLE
        binding.statusMessageTextView.visibility = View.VISIBLE
    }

    fun showBannerTips(text: String?) {
        // A null text is formatted as an empty string, so the tips section still becomes visible.
        val tips = DateFormats.formatStringDate(text ?: "")
        binding.tipsTextView.text = tips
        binding.tipsTitleTextView.visibility = View.VISIBLE
        binding.tipsTextView.visibility = View.VISIBLE
    }

    /**
     * The header and list hide when there are no releases. The header count is the list size, so
     * three releases put 3 into the section title.
     */
    fun updateModelReleases(files: List<LicensingRelease>) {
        binding.modelReleaseTextView.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
        binding.modelReleaseTextView.text = getString(R.string.licensing_release_section_model_title, files.size)
        binding.modelReleaseListView.visibility = if (files.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Only a non-empty list replaces the adapter's contents; an empty list hides the view but
        // leaves the old items in the adapter.
        if (files.isNotEmpty()) {
            modelReleaseAdapter.clear()
            modelReleaseAdapter.addItems(files)
        }
    }

    /**
     * Null counts as not all signed, so only true shows the signed-all text.
     */
    fun showModelReleaseStatus(allSigned: Boolean?) {
        binding.releaseSignedLabel.visibility = View.VISIBLE
        binding.releaseSignedTextView.text = if (allSigned == true) {
            getString(R.string.licensing_release_signed_all)
        } else {
            getString(R.string.licensing_release_signed_unfinished)
        }
        binding.releaseSignedTextView.visibility = View.VISIBLE
    }

    /**
     * The file is removed only from the positive button, through
     * LicensingReleaseFileRemovalCallback, which is given the file.
     */
    fun showRemoveFileDialog(file: LicensingReleaseFile) {
        AlertDialogHelper.showAlertDialog(
            context = requireContext(),
            title = getString(R.string.licensing_remove_file_alert_message),
            message = getString(R.string.licensing_remove_file_alert_warning),
            positiveButtonClick = LicensingReleaseFileRemovalCallback(1, this, file)
        )
    }

    /**
     * Applies the same rules as updateModelReleases to the property header, list and adapter.
     */
    fun updatePropertyReleases(files: List<LicensingRelease>) {
        binding.propertyReleaseTextView.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
        binding.propertyReleaseTextView.text = getString(R.string.licensing_release_section_property_title, files.size)
        binding.propertyReleaseListView.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
        if (files.isNotEmpty()) {
            propertyReleaseAdapter.clear()
            propertyReleaseAdapter.addItems(files)
        }
    }
}
